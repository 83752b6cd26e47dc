/*
 * Event object built with a name and a second string and no setters; getName reads the name.
 */
package com.obveria.wmy.entity;

public class MessageEvent {
    private String name;
    private String second;

    public MessageEvent(String name, String second) {
        this.name = name;
        this.second = second;
    }

    public String getName() {
        return name;
    }
}
