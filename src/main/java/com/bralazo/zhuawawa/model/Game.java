/*
 * Holds one game entry: play URL, id, price, status, page URL and name. Every value is a String
 * with a plain getter and setter. Nothing is parsed or checked, so price and status are kept
 * exactly as set, and callers convert them before doing arithmetic or comparisons.
 */
package com.bralazo.zhuawawa.model;

import java.io.Serializable;

/**
 * Serializable lets a Game be put into a Bundle or Intent extra. Because every field is a String,
 * the whole object serializes without custom code.
 */
public class Game implements Serializable {
    private String gamePlayUrl;
    private String gameId;
    private String gamePrice;
    private String gameStatus;
    private String gameUrl;
    private String gameName;
    public String getGamePlayUrl() {
        return gamePlayUrl;
    }

    public void setGamePlayUrl(String gamePlayUrl) {
        this.gamePlayUrl = gamePlayUrl;
    }
    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGamePrice() {
        return gamePrice;
    }

    public void setGamePrice(String gamePrice) {
        this.gamePrice = gamePrice;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

}
