package com.pellezo.reader.db;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.Replace;

import java.util.List;

/**
 * The anonymous-style subclass preserves List<Replace> at runtime for Gson when reading replace.
 */
class ReplaceListTypeToken extends TypeToken<List<Replace>>
{
    final RuleDao owner;

    ReplaceListTypeToken( RuleDao ruleDao)
    {
        owner = ruleDao;
    }
}
