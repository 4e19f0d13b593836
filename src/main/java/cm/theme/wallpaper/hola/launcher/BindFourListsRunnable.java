package cm.theme.wallpaper.hola.launcher;

import java.util.ArrayList;

/**
 * Passes four lists to launcher.bindItemLists in constructor order. The lists are held by
 * reference, so changes made before run() are seen.
 */
class BindFourListsRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList firstList;
    final ArrayList secondList;
    final ArrayList thirdList;
    final ArrayList fourthList;

    BindFourListsRunnable(Launcher launcher1, ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, ArrayList arraylist3)
    {
        launcher = launcher1;
        firstList = arraylist;
        secondList = arraylist1;
        thirdList = arraylist2;
        fourthList = arraylist3;
    }

    @Override
    public void run()
    {
        launcher.bindItemLists(firstList, secondList, thirdList, fourthList);
    }
}
