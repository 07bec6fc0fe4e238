// Stand-in for Bukkit's PlayerLoginEvent.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {

    /**
     * Two results only, of the five in Bukkit.
     */
    public enum Result {
        ALLOWED, KICK_FULL
    }

    private Result result = Result.ALLOWED;
    private String message;

    public void disallow(Result result, String message) {
        this.result = result;
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public String getKickMessage() {
        return message;
    }
}
