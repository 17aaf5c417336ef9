/*
 * Holds a poll's options with their vote counts and the list of players who voted. Option and
 * voter keys are lowercased on every lookup, so matching ignores case. The display name and
 * creator keep their original case.
 */
package com.brarovex.polls.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Poll {
    private String name;
    private String player;

    private Map<String, AtomicInteger> options;
    /**
     * Voters are stored lowercased in a list, so the same name appears twice if vote is called
     * twice for it.
     */
    private List<String> voters;

    public Poll(String name, String player) {
        this.player = player;
        this.name = name;

        options = new HashMap<>();
        voters = new ArrayList<>();
    }

    public void insertOption(String option, int votes) {
        // Replaces the count if the option already exists.
        options.put(option.toLowerCase(), new AtomicInteger(votes));
    }

    public void removeOption(String option) {
        options.remove(option.toLowerCase());
    }

    public boolean isOption(String option) {
        return options.containsKey(option.toLowerCase());
    }

    /**
     * Records the voter before counting and does not consult hasVoted; the option must exist,
     * since an unknown one makes get return null.
     */
    public int vote(String player, String option) {
        voters.add(player.toLowerCase());

        return options.get(option.toLowerCase()).incrementAndGet();
    }

    public int totalVotes() {
        AtomicInteger output = new AtomicInteger(0);
        options.values().forEach(vote -> output.addAndGet(vote.get()));

        return output.get();
    }

    public boolean hasVoted(String player) {
        return voters.contains(player.toLowerCase());
    }

    public String getName() {
        return name;
    }

    public String getCleanName() {
        return name.toLowerCase();
    }

    public String getPlayer() {
        return player;
    }

    public String getPlayerClean() {
        return player.toLowerCase();
    }

    public int getVotes(String option) {
        return options.get(option.toLowerCase()).get();
    }

    public Map<String, AtomicInteger> getOptions() {
        return options;
    }

    public List<String> getVoters() {
        return voters;
    }
}
