// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.model;

import java.io.Serializable;
import java.util.Objects;

public class Conversation implements Serializable {
    public enum ConversationType {
        Single, Group, Channel;

        public static ConversationType type(int type) {
            // Picks a constant by its position among three, so 2 gives Channel here, while the SDK
            // also has a ChatRoom type.
            return values()[type];
        }
    }

    public ConversationType type;
    public String target;
    public int line;

    public Conversation(ConversationType type, String target) {
        this(type, target, 0);
    }

    public Conversation(ConversationType type, String target, int line) {
        this.type = type;
        this.target = target;
        this.line = line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Conversation c && c.type == type && c.target.equals(target) && c.line == line;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, target, line);
    }
}
