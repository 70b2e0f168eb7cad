// Stand-in for the player: prints the chat messages it is sent.
package net.minecraft;

public class class_746 {
    public void method_7353(class_2561 text, boolean overlay) {
        System.out.println("chat: " + text);
    }
}
