/*
 * A channel reduced to its name, which has no setter here.
 */
package unnamed;

public class Channel {

    private String name;

    public String getName() {
        return name;
    }
}
