/*
 * Public-field holder for an id, name, numeric type and image text; isGroup tests the type.
 */
package com.tordatra.bean;

public class SearchLocalBean {

    public String id;

    public String name;

    public int type;

    public String img;

    @Override
    public String toString() {
        return "SearchLocalBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", img='" + img + '\'' +
                '}';
    }

    /**
     * True only for type 2; a new bean's type is 0, so this returns false.
     */
    public boolean isGroup(){
        return type == 2;
    }
}
