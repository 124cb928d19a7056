/*
 * Package-private fields with getters and setters only; which fields carry meaning depends on
 * whether the object stands for a category or for a content file.
 */
package com.ixnorex.georep.model;

/**
 * A content library entry. The same object serves for a category (id, name and count, kept by
 * CategoryModel) and for a content file in a category (kept by ContentModel).
 */
public class CategoryDataObject {
    /**
     * The int and long fields are 0 and the strings null when their setters are never called, e.g.
     * a category read by CategoryModel.getAllCategories keeps content_id 0 and filename null.
     */
    int content_id;
    int category_id;
    String category_name;
    String filename;
    long file_size;
    /**
     * count is a String, matching the text column CategoryModel stores it in.
     */
    String count;

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Size of the file in bytes.
     */
    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
