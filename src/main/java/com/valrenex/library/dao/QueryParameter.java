package com.valrenex.library.dao;

/**
 * A parameter of a Query: a name and value for the URL or the form, or an object for the body.
 */
public class QueryParameter {

    public enum ParameterType {
        QUERY,
        FORMDATA,
        BODY
    }

    /**
     * A parameter whose type is never set goes into the URL.
     */
    private ParameterType type = ParameterType.QUERY;
    private String name;
    private String value;
    private Object object;
    private boolean urlEncoded = true;

    public ParameterType getType() {
        return type;
    }

    public void setType(ParameterType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isUrlEncoded() {
        return urlEncoded;
    }
}
