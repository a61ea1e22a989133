// Stand-in for the Bukkit API, not part of the plug-in: the sounds that the default sounds.yml names.
package org.bukkit;

/**
 * Only these five exist here, so valueOf rejects other names that Bukkit knows.
 */
public enum Sound {
    ENTITY_ENDERMAN_TELEPORT,
    BLOCK_NOTE_BLOCK_PLING,
    BLOCK_NOTE_BLOCK_BASS,
    ENTITY_VILLAGER_NO,
    ENTITY_ITEM_BREAK
}
