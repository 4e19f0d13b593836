package cm.theme.wallpaper.hola.launcher.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Index letters of the A-Z app list. */
public class FolderDragHandlerTest {

    @Test
    public void charactersAreClassifiedAndChineseGetsItsPinyinInitial() {
        assertEquals(SkyDefaultClickListener.NUM, FolderDragHandler.getCharType('7'));
        assertEquals(SkyDefaultClickListener.ALPHABET, FolderDragHandler.getCharType('q'));
        assertEquals(SkyDefaultClickListener.CHINESE, FolderDragHandler.getCharType('\u4eac'));
        assertEquals(SkyDefaultClickListener.ELSE, FolderDragHandler.getCharType('@'));
        assertEquals('A', FolderDragHandler.toInitialLetter('\u554a'));
        assertEquals('B', FolderDragHandler.toInitialLetter('\u5317'));
        assertEquals('J', FolderDragHandler.toInitialLetter('\u4eac'));
        assertEquals('Z', FolderDragHandler.toInitialLetter('\u4e2d'));
    }
}
