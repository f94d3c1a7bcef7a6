/*
 * Fetches the news item with a GET request as the screen is created. It hands the reply to
 * MessageCenterCallback, which writes it into newsContent.
 */
package com.pellezo.reader.ui.account;

import android.os.Bundle;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.utils.ApiUrls;

/**消息中心 显示服务器的新闻
 */
public class ActivityMessageCenter extends BaseActivity {
    /**
     * Package-visible so MessageCenterCallback can fill it.
     */
    TextView newsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        newsContent = (TextView) findViewById(R.id.newscontent);

        // newsContent is looked up before the request starts, so the callback always has a view to
        // fill.
        OkHttpUtils.get()
                .url(ApiUrls.newsDetailUrl())
                .build()
                .execute(new MessageCenterCallback(this));
    }
}
