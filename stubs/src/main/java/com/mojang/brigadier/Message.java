// Stand-in for Mojang's brigadier: a text message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
