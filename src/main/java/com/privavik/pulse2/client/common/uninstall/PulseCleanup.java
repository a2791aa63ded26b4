/*
 * Deletes each path given on the command line, then any directory left empty by those deletions,
 * and logs every step to rotating files in the temporary directory. main sorts the paths so that
 * anything beneath another listed path is handled first. It hands each path to deleteWithRetries,
 * which calls the recursive delete up to seven times with growing pauses, and it gathers the
 * parents of removed paths for a second pass. The logger from getLogger is created once in main
 * and passed into every retrying call.
 */
package com.privavik.pulse2.client.common.uninstall;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class PulseCleanup
{
    /**
     * Base pause in milliseconds. main waits it once before starting, and retry n waits n times
     * it.
     */
    private static final long RETRY_SLEEP = 10000L;

    /**
     * Total attempts per path, counting the first attempt, which has no pause.
     */
    private static final int RETRY_COUNT = 7;

    public static void main( String[] args ) throws IOException
    {
        Logger logger = getLogger();
        logger.info( "Starting Pulse cleanup." );

        if( args.length == 0 )
        {
            logger.severe( "No files were specified; exiting." );
            return;
        }

        try
        {
            // Every run waits 10 seconds before touching any path, even when the first attempt
            // would succeed.
            Thread.sleep( RETRY_SLEEP );
        }
        catch( InterruptedException e )
        {
            // do nothing
        }

        Comparator<File> comparator = createDescendantFilesFirstComparator();
        // The comparator returns 0 only for equal path strings, so an argument given twice is kept
        // and deleted once.
        SortedSet<File> files = new TreeSet<File>( comparator );
        for( String filePath : args )
        {
            files.add( new File( filePath ) );
        }

        SortedSet<File> parents = new TreeSet<File>( comparator );
        for( File file : files )
        {
            if( deleteWithRetries( file, logger ) )
            {
                // A path that already did not exist also counts as deleted, so its parent is still
                // considered. Only the immediate parent is collected. A grandparent is checked
                // only if it held a listed path itself, and the deepest-first order then lets it
                // see its child already removed.
                parents.add( file.getAbsoluteFile().getParentFile() );
                logger.info( "Deleted: " + file );
            }
            else
            {
                logger.severe( "Failed to delete: " + file );
            }
        }

        for( File parent : parents )
        {
            // isEmpty treats an unlistable path as empty, so a parent that cannot be read is still
            // tried.
            if( isEmpty( parent ) )
            {
                if( deleteWithRetries( parent, logger ) )
                {
                    logger.info( "Deleted empty parent directory: " + parent );
                }
                else
                {
                    logger.severe( "Failed to delete empty parent directory: " + parent );
                }
            }
            else
                logger.info( "Parent directory not empty; skipping: " + parent );
        }

        logger.info( "Pulse cleanup complete." );
    }

    private static boolean isEmpty( File directory )
    {
        File[] directoryContents = directory.listFiles();
        return ( directoryContents == null || directoryContents.length == 0 );
    }

    private static boolean deleteWithRetries( File file, Logger logger )
    {
        logger.info( "Making attempt 1 of " + RETRY_COUNT + " to delete " + file );
        if( delete( file ) )
        {
            return true;
        }

        int i = 0;
        // The counter is increased in the test, so the body runs for i = 1 to 6. That gives pauses
        // of 10, 20, ... 60 s, 210 s in all, before attempts 2 to 7.
        while( i++ < RETRY_COUNT - 1 )
        {
            try
            {
                Thread.sleep( RETRY_SLEEP * i );
            }
            catch( InterruptedException e )
            {
                // do nothing
            }

            logger.warning( "Making attempt " + ( i + 1 ) + " of " + RETRY_COUNT + " to delete " + file );
            if( delete( file ) )
            {
                return true;
            }
        }

        return false;
    }

    private static boolean delete( File file )
    {
        if( !file.exists() )
        {
            return true;
        }

        // a link is removed itself, never what it points to
        if( file.isFile() || Files.isSymbolicLink( file.toPath() ) )
        {
            // Checking exists() after delete() means a call that reports success while the path
            // remains counts as a failure.
            return file.delete() && !file.exists();
        }
        else
        {
            File[] directoryContents = file.listFiles();
            // A null listing (path unreadable or not a directory) falls through to a direct delete
            // attempt.
            if( directoryContents == null || directoryContents.length == 0 )
            {
                return file.delete() && !file.exists();
            }
            else
            {
                // Child failures are ignored here; the re-listing below decides whether the
                // directory can go.
                for( int i = 0; i < directoryContents.length; i++ )
                {
                    File child = directoryContents[i];
                    delete( child );
                }

                directoryContents = file.listFiles();
                if( directoryContents == null || directoryContents.length == 0 )
                {
                    return file.delete() && !file.exists();
                }
            }

            return false;
        }
    }

    /**
     * Orders a path after every path beneath it, so children are deleted before their directories,
     * and empty parents are visited deepest first. Unrelated paths are compared by their names, a
     * separator counting as less than any other character.
     */
    private static Comparator<File> createDescendantFilesFirstComparator()
    {
        return new Comparator<File>()
        {
            public int compare( File o1, File o2 )
            {
                // Returning 1 when o1 is above o2 puts every directory after its contents.
                // Example: a/b against a/b/c gives 1, so a/b/c is deleted first.
                if( isAncestor( o1, o2 ) )
                {
                    return 1;
                }
                else if( isAncestor( o2, o1 ) )
                {
                    return -1;
                }
                else
                {
                    return key( o1 ).compareTo( key( o2 ) );
                }
            }

            // Separators sort before any other character and a path's end after all, so unrelated
            // paths keep one consistent order that still puts each path after those beneath it.
            private String key( File file )
            {
                // Example: a/b becomes a, NUL, b, end mark, and a-c becomes a-c, end mark. NUL is
                // below '-', so a/b sorts first.
                return file.getPath().replace( File.separatorChar, '\0' ) + '\uffff';
            }

            private boolean isAncestor( File child, File descendant )
            {
                // A path is not its own ancestor, so equal paths reach the key comparison and
                // compare as 0.
                if( child.equals( descendant ) )
                {
                    return false;
                }

                File parent = descendant.getParentFile();
                // Walks up by getParentFile, which works on the path text, so a relative path and
                // its absolute form are not treated as related.
                while( parent != null )
                {
                    if( child.equals( parent ) )
                    {
                        return true;
                    }

                    parent = parent.getParentFile();
                }

                return false;
            }
        };
    }

    private static Logger getLogger() throws IOException
    {
        Logger logger = Logger.getLogger( "pulse.cleanup" );
        // the temp file only reserves a unique name; the handler creates its own files from it
        File file = File.createTempFile( "pulse-cleanup-", "log" );
        file.delete();
        // Each log file is capped at 512 KiB and three are rotated. Because the name has no
        // generation placeholder, the handler appends the generation number to it.
        FileHandler handler = new FileHandler( file.getAbsolutePath(), 512 * 1024, 3 );
        handler.setFormatter( new SimpleFormatter() );
        logger.addHandler( handler );
        // FINEST lets every message through, and disabling parent handlers sends output to the
        // files only.
        logger.setLevel( Level.FINEST );
        logger.setUseParentHandlers( false );

        return logger;
    }
}
