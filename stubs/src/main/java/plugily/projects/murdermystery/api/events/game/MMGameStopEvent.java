// Stand-in for the Murder Mystery plug-in's event, which no registry serves: a game of an arena has stopped.
package plugily.projects.murdermystery.api.events.game;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class MMGameStopEvent extends Event {
    private final Arena arena;

    public MMGameStopEvent(Arena arena) {
        this.arena = arena;
    }

    public Arena getArena() {
        return arena;
    }

    public static class Arena {
        private final List<Player> players;

        public Arena(List<Player> players) {
            this.players = players;
        }

        public List<Player> getPlayers() {
            return players;
        }
    }
}
