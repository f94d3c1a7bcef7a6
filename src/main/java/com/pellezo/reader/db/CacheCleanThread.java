/*
 * Background thread that deletes the books directory reported by EnvironmentUtil, so the file
 * removal runs off the calling thread.
 */
package com.pellezo.reader.db;

import com.pellezo.reader.utils.EnvironmentUtil;
import com.pellezo.reader.utils.TextFileUtil;

import java.io.File;

class CacheCleanThread extends Thread
{
    final ReaderDatabaseHelper owner;

    CacheCleanThread( ReaderDatabaseHelper readerDatabaseHelper )
    {
        owner = readerDatabaseHelper;
    }

    @Override
    public void run()
    {
        super.run();
        // Any exception from the delete is printed and dropped, so a failed clean just ends the
        // thread.
        try
        {
            TextFileUtil.deleteDir( new File( EnvironmentUtil.getBooksDir() ).getAbsolutePath() );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
}
