package com.tuya.smart.appshell.config;

/**
 * One tab of the app shell, as tab_config.json lists it: its name (home, scene, mall, profile...),
 * the Fragment class it shows, and its title.
 */
public class TabConfig {
    private String name;
    /**
     * This is a fully qualified Fragment class name, built by reflection with its no-argument
     * constructor.
     */
    private String fragment;
    private String title;

    /**
     * fastjson needs this no-argument constructor to build tabs from JSON.
     */
    public TabConfig() {
    }

    public TabConfig(String name, String fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
