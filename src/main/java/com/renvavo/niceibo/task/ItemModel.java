package com.renvavo.niceibo.task;

/**
 * One playlist from the panel's login answer: its name and its link.
 */
public class ItemModel {
    private String name;
    private String url;

    /**
     * Both values are kept exactly as given. Null is not checked here.
     */
    public ItemModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
