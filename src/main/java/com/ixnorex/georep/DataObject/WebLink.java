/*
 * Stores one link row: the ids are ints, and the name, URL and image are text.
 */
package com.ixnorex.georep.DataObject;

/**
 * One web link shown on the web links page: its name, the URL it opens and its image.
 */
public class WebLink {
    int weblink_id;
    int client_id;
    String weblink_name;
    /**
     * The address is stored as given, with no check that it is a well-formed URL.
     */
    String web_url;
    /**
     * The image is kept as text, not bytes; its form is set by whoever fills it.
     */
    String image;

    public int getWeblink_id() {
        return weblink_id;
    }

    public void setWeblink_id(int weblink_id) {
        this.weblink_id = weblink_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getWeblink_name() {
        return weblink_name;
    }

    public void setWeblink_name(String weblink_name) {
        this.weblink_name = weblink_name;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
