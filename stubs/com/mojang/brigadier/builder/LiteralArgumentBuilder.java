// Stand-in for Brigadier's LiteralArgumentBuilder: a node matching one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    public boolean parse(StringReader reader, CommandContext<S> context) {
        // Any prefix matches; Brigadier also needs a space or end after it.
        if (!reader.getRemaining().startsWith(literal))
            return false;
        reader.setCursor(reader.getCursor() + literal.length());
        return true;
    }
}
