/*
 * Wraps one file in the app's internal files directory as line-based text storage. append adds a
 * line, read joins all lines back together, and create, hasContent, isOversized and remove check
 * or manage the file itself. Every method swallows its exceptions, so failures show only as a lost
 * write, an empty read or a false result.
 */
package app.lanlatia;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileStore
{
    public final File file;

    public FileStore(Context context, String fileName)
    {
        // Only builds the path; nothing exists on disk until create or append runs.
        file = new File(context.getFilesDir(), fileName);
    }

    public void append(String line)
    {
        BufferedWriter writer = null;
        FileWriter fileWriter = null;
        try
        {
            // Append mode keeps earlier lines and creates the file when it is absent.
            fileWriter = new FileWriter(file, true);
            writer = new BufferedWriter(fileWriter);
            writer.write(line);
            writer.newLine();
            writer.flush();
        }
        catch (IOException e)
        {
        }
        finally
        {
            try
            {
                // Closing the BufferedWriter also closes the FileWriter it wraps, so the second
                // close finds the stream already closed.
                if (writer != null)
                {
                    writer.close();
                }
                if (fileWriter != null)
                {
                    fileWriter.close();
                }
            }
            catch (IOException e)
            {
            }
        }
    }

    public void create()
    {
        try
        {
            if (!file.exists())
            {
                File parent = file.getParentFile();
                // Needed because createNewFile throws when the parent directory is missing.
                if (parent != null && !parent.exists())
                {
                    parent.mkdirs();
                }
                file.createNewFile();
            }
        }
        catch (Exception e)
        {
        }
    }

    public boolean hasContent()
    {
        boolean exists = false;
        try
        {
            if (file.exists())
            {
                long length = file.length();
                // An existing but empty file counts as having no content.
                if (length > 0L)
                {
                    exists = true;
                }
            }
        }
        catch (Exception e)
        {
        }
        return exists;
    }

    public boolean isOversized()
    {
        boolean oversized = false;
        try
        {
            long length = file.length();
            // 2 MB limit
            if (length >= 2097152L)
            {
                oversized = true;
            }
        }
        catch (Exception e)
        {
        }
        return oversized;
    }

    public String read()
    {
        // Returns "" for a missing or empty file without opening a reader.
        if (!hasContent())
        {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        FileReader fileReader = null;
        BufferedReader reader = null;
        try
        {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line;
            while ((line = reader.readLine()) != null)
            {
                // Line breaks are dropped when joining, so lines "a" and "b" read back as "ab". A
                // read error partway through returns only the text collected up to then.
                builder.append(line);
            }
        }
        catch (IOException e)
        {
        }
        finally
        {
            try
            {
                if (fileReader != null)
                {
                    fileReader.close();
                }
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
            }
        }
        return builder.toString();
    }

    public void remove()
    {
        try
        {
            if (file.exists())
            {
                // The result of delete is ignored, so a failed delete leaves the file in place
                // with no signal.
                file.delete();
            }
        }
        catch (Exception e)
        {
        }
    }
}
