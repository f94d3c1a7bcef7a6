/*
 * Captures the type List<Replace> so Gson can turn stored api_replace JSON back into a list.
 */
package com.pellezo.reader.db;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.Replace;

import java.util.List;

class ApiReplaceListTypeToken extends TypeToken<List<Replace>>
{
    final RuleDao owner;

    ApiReplaceListTypeToken( RuleDao ruleDao)
    {
        owner = ruleDao;
    }
}
