package com.pellezo.reader.ui.local_read;

/**
 * One file name of the import list with its index letter ("@" for .txt files, A-Z or "#").
 */
public class ImportListBean {
    private String name;
    private String pinYin;
    private String firstPinYin;

    public String getName() {
        return name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    @Override
    public String toString() {
        return name;
    }
}
