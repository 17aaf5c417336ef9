// Stand-in for the Minecraft server's Bukkit API (not the real one): only what the plugin calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    /**
     * Turns the alternate character into the section sign wherever a colour or format code follows it.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // The code letter keeps its case here; Bukkit lowercases it.
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
    }
}
