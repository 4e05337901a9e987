/*
 * addFolder truncates any file already at the path and refills it through one ZipOutputStream.
 * addFiles walks the tree depth-first and joins folder names with slashes, so folder/a/b.txt is
 * stored as a/b.txt.
 */
package app.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A zip file at zipFilePath; addFolder writes every file under a folder into it, by its path inside that folder. */
public final class ZipArchive {
    public final String zipFilePath;

    public ZipArchive(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public void addFolder(File folder) throws IOException {
        // The path is made absolute so that addFiles can recognise the zip itself when it is
        // written inside the folder being added.
        File zipFile = new File(zipFilePath).getAbsoluteFile();
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addFiles(zip, zipFile, folder, "");
        }
    }

    private void addFiles(ZipOutputStream zip, File zipFile, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        // A missing or unreadable folder lists as null and adds nothing. Empty folders never get
        // entries of their own.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getAbsoluteFile().equals(zipFile)) {
                continue;
            }
            if (file.isDirectory()) {
                addFiles(zip, zipFile, file, prefix + file.getName() + "/");
                continue;
            }
            zip.putNextEntry(new ZipEntry(prefix + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies the file in 8 KiB chunks until read returns -1 at the end of the file.
                while ((read = in.read(buffer)) > 0) {
                    zip.write(buffer, 0, read);
                }
            }
            zip.closeEntry();
        }
    }
}
