package app.core.module.shared.common.inappui;

/**
 * An event of the menu that MenuViewModel.updateMenuEvent hands to its repository, which passes it
 * to the listener set there (MenuRepository.Listener). Nothing in the app sends one yet.
 */
public class MenuEvent {
}
