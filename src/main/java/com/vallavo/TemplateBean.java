package com.vallavo;

/**
 * One row of a template list.
 */
public class TemplateBean {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
