/*
 * Exposes one integer constant for use across the program.
 */
package constants;

public abstract class ResourceIds {
    public static final int RESOURCE_ID = 2131297061;
}
