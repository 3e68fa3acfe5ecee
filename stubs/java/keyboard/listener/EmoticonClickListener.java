/*
 * Stand-in for the emoticon keyboard library's click callback: the emoticon tapped (or null), its
 * action type and whether it was the delete key.
 */
package keyboard.listener;

public interface EmoticonClickListener {
    void onItemClick(Object o, int actionType, boolean isDelBtn);
}
