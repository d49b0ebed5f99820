package app.fileloader;

import java.io.File;

import resourceimpl.SimpleResource;

/**
 * A resource whose value is the File object itself, not its contents.
 */
public class FileFetcher extends SimpleResource<File> {
    public FileFetcher(File file) {
        super(file);
    }
}
