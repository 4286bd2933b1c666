// Bukkit stand-in: a holder of event methods.
package org.bukkit.event;

public interface Listener {
}
