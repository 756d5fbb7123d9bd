// Stand-in for Minecraft 1.21.11 (Mojang names): a registered value's holder, which knows its tags.
package net.minecraft.core;

import java.util.Collection;
import java.util.Set;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean is(TagKey<T> tag);

    final class Reference<T> implements Holder<T> {
        private Set<TagKey<T>> tags = Set.of();

        public void bindTags(Collection<TagKey<T>> tags) {
            this.tags = Set.copyOf(tags);
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }
    }
}
