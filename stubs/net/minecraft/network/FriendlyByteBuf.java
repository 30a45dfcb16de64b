// Stand-in for Minecraft.
package net.minecraft.network;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.Identifier;

/**
 * Queues objects, not bytes; each read casts and throws on a mismatched type.
 */
public class FriendlyByteBuf extends ArrayDeque<Object> {
	public void writeIdentifier(Identifier id) { add(id.toString()); }
	public Identifier readIdentifier() { return Identifier.parse((String) remove()); }
	public void writeBoolean(boolean value) { add(value); }
	public boolean readBoolean() { return (Boolean) remove(); }

	public <T> void writeCollection(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
		add(values.size());
		values.forEach(value -> writer.accept(this, value));
	}

	public <T> List<T> readList(Function<FriendlyByteBuf, T> reader) {
		List<T> values = new ArrayList<>();
		for (int i = (Integer) remove(); i > 0; i--) values.add(reader.apply(this));
		return values;
	}
}
