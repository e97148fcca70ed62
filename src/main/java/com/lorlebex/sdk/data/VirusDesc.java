/*
 * Holds the description of one verdict code as a mutable record. The name is fixed at
 * construction; every other field starts unset until its setter fills it, so the score starts at 0
 * and the texts start as null. Chinese and English texts are kept side by side, so a reader picks
 * the pair for its language.
 */
package com.lorlebex.sdk.data;

/**
 * The description of one verdict code: its name, score, summary and category in both languages.
 */
public class VirusDesc {
    private final String name;
    /**
     * Stays 0 until setScore is called, so a description that was never filled reads as score 0.
     */
    private int score;
    private String descZh;
    private String descEn;
    private String categoryZh;
    private String categoryEn;

    public VirusDesc(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDescZh() {
        return descZh;
    }

    public void setDescZh(String descZh) {
        this.descZh = descZh;
    }

    public String getDescEn() {
        return descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public String getCategoryZh() {
        return categoryZh;
    }

    public void setCategoryZh(String categoryZh) {
        this.categoryZh = categoryZh;
    }

    public String getCategoryEn() {
        return categoryEn;
    }

    public void setCategoryEn(String categoryEn) {
        this.categoryEn = categoryEn;
    }
}
