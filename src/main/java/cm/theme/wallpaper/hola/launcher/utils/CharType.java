/*
 * Four categories that CharacterHelper.getCharType returns for one character.
 */
package cm.theme.wallpaper.hola.launcher.utils;

/** Kind of a title's first character, as the A-Z list groups it. */
public enum CharType {
    NUM, CHINESE, ALPHABET, ELSE
}
