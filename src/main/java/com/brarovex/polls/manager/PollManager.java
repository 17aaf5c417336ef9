/*
 * Holds polls only in memory, in a HashMap. insert keys each poll by its clean name, while
 * getPoll, isPoll and remove lower-case the name they are given before using it.
 */
package com.brarovex.polls.manager;

import com.brarovex.polls.Polls;
import com.brarovex.polls.models.Poll;

import java.util.HashMap;
import java.util.Map;

public class PollManager {

    Polls plugin;
    private Map<String, Poll> polls;

    public PollManager(Polls plugin) {
        this.plugin = plugin;
        this.polls = new HashMap<>();
    }

    public void insert(Poll poll) { polls.put(poll.getCleanName(), poll); }

    public void remove(String poll) {
        polls.remove(poll.toLowerCase());
    }

    public boolean isPoll(String name) {
        return polls.containsKey(name.toLowerCase());
    }

    /**
     * Scans every poll and returns true as soon as one's creator matches, ignoring case.
     */
    public boolean hasPoll(String player) {
        return polls.values().stream().anyMatch(
                poll -> poll.getPlayerClean().equalsIgnoreCase(
                        player.toLowerCase()));
    }

    /**
     * Hands out the backing map itself, so changes to it change the manager's polls.
     */
    public Map<String, Poll> getPolls() { return polls; }

    public Poll getPoll(String name) { return polls.get(name.toLowerCase()); }
}
