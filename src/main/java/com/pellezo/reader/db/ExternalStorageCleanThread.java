/*
 * Background thread that removes two fixed folders under the external storage root, each one only
 * if it exists.
 */
package com.pellezo.reader.db;

import android.os.Environment;

import com.pellezo.reader.utils.TextFileUtil;

import java.io.File;

class ExternalStorageCleanThread extends Thread
{
    final ReaderDatabaseHelper owner;

    ExternalStorageCleanThread( ReaderDatabaseHelper readerDatabaseHelper )
    {
        owner = readerDatabaseHelper;
    }

    @Override
    public void run()
    {
        String oldFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "A-reader";
        // Each folder is checked and deleted on its own, and a failure on the first is caught, so
        // the second is still tried.
        if( new File( oldFilePath ).exists() )
        {
            try
            {
                TextFileUtil.deleteDir( oldFilePath );
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }

        String oldBooksFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Bqg" + File.separator + "books";
        if( new File( oldBooksFilePath ).exists() )
        {
            try
            {
                TextFileUtil.deleteDir( oldBooksFilePath );
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }
    }
}
