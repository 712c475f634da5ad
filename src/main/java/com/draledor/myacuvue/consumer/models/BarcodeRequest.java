/*
 * Carries the photo file and its name to the upload call, which reads them through the getters.
 */
package com.draledor.myacuvue.consumer.models;

import java.io.File;

/**
 * Photo of a box sent for barcode reading. Not a JSON body: the file is uploaded as a raw request
 * body, so both fields are transient.
 */
public class BarcodeRequest extends ServerRequestDataModel {

    private transient File file;

    /**
     * Set separately from the file, so it need not equal file.getName(); callers supply it
     * themselves.
     */
    private transient String fileName;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
