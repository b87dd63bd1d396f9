/*
 * Plain value object for one hot city: a number and a name, both kept as the strings read from XML
 * attributes.
 */
package com.tordatra.bean;

public class HotCityBean {

    private String num;

    private String Name;

    public HotCityBean(String num, String name) {
        this.num = num;
        Name = name;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return Name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
