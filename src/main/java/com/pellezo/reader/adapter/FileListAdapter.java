/*
 * Lists arbitrary objects as single lines of text in the activity_file_list_item layout, caching
 * each row's TextView in a FileListViewHolder kept in the row's tag.
 */
package com.pellezo.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellezo.reader.R;

import java.util.List;

public class FileListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list: any element type is accepted, and getItem returns it as stored.
     */
    private List files;

    private LayoutInflater inflater;

    public FileListAdapter(Context context, List files) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileListViewHolder viewHolder;
        if (convertView == null) {
            // The holder is created and attached only for fresh rows; recycled rows read it back
            // from the tag.
            convertView = inflater.inflate(R.layout.activity_file_list_item, null);
            viewHolder = new FileListViewHolder(this);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FileListViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns each element into its toString text, and a null element into
        // "null".
        viewHolder.textView.setText("" + files.get(position));
        return convertView;
    }


}
