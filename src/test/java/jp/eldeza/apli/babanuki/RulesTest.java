/*
 * Checks the game's rules directly on hands built card by card. It calls Person's methods and, for
 * the checks that live in MainThread, the thread of a GameDriver whose clock has been taken over.
 */
package jp.eldeza.apli.babanuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the game rests on, in Person and MainThread. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * All cards share one suit, so only the given numbers, kept in order, matter to pairing.
     */
    private static Person hand(String name, int... numbers) {
        Person person = new Person(name);
        for (int number : numbers) {
            person.setCard(new Card(null, null, Card.SPADE, number, 0, Card.URA, 1));
        }
        return person;
    }

    private static ArrayList<Integer> numbers(Person person) {
        ArrayList<Integer> numbers = new ArrayList<>();
        for (Card card : person.getCards()) {
            numbers.add(card.getNum());
        }
        return numbers;
    }

    /**
     * The non-fixed limit varies, so 300 draws gather every value it can give.
     */
    private static HashSet<Integer> drawLimits(Person drawer, Person target) {
        drawer.setTgtPsn(target);
        HashSet<Integer> limits = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            limits.add(drawer.decTebanDrawCardsMax(false));
        }
        return limits;
    }

    @Test
    public void drawLimitLeavesTheTargetACard() {
        Person drawer = hand("a", 1, 2, 3, 4, 5, 6);
        drawer.setTgtPsn(hand("b", 1));
        // With true the limit is one fewer than the target's cards, capped at 5 and never below 1:
        // one card gives 1, four give 3, eight give 5.
        assertEquals(1, drawer.decTebanDrawCardsMax(true));
        drawer.setTgtPsn(hand("b", 1, 2, 3, 4));
        assertEquals(3, drawer.decTebanDrawCardsMax(true));
        drawer.setTgtPsn(hand("b", 1, 2, 3, 4, 5, 6, 7, 8));
        assertEquals(5, drawer.decTebanDrawCardsMax(true));

        // The varying limit spans 1 to a cap that can fall below the fixed one: up to 4 against
        // eight cards, and 2 when the drawer holds two.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), drawLimits(drawer, hand("b", 1, 2, 3, 4)));
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), drawLimits(drawer, hand("b", 1, 2, 3, 4, 5, 6, 7, 8)));
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), drawLimits(hand("a", 1, 2), hand("b", 1, 2, 3, 4)));
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), drawLimits(hand("a", 1, 2, 3), hand("b", 1, 2, 3)));
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), drawLimits(hand("a", 1, 2), hand("b", 1, 2, 3, 4, 5, 6, 7, 8)));
    }

    @Test
    public void targetSkipsTheDrawerAndTheFinishedAndPrefersSeveralCards() {
        Person drawer = hand("a", 1, 2);
        Person finished = hand("b", 1, 2, 3);
        finished.setStatus(Person.STT_CLEAR);
        Person single = hand("c", 4);
        Person several = hand("d", 5, 6);
        ArrayList<Person> people = new ArrayList<>(Arrays.asList(drawer, finished, single, several));
        for (int i = 0; i < 20; i++) {
            // Repeated because the choice may vary: the drawer and a cleared player are skipped,
            // and a hand of several cards wins over a single card.
            assertSame(several, drawer.decTebanTgtPsn(people, 0));
        }
        assertEquals(Person.STT_HIKISAKI, several.getStatus());

        people.remove(several);
        for (int i = 0; i < 20; i++) {
            // With no several-card hand left, the single card's holder is taken.
            assertSame(single, drawer.decTebanTgtPsn(people, 0));
        }
    }

    @Test
    public void pairsAreDiscardedTwoByTwo() throws Exception {
        // Three 3s leave one 3, four 4s leave none, and the lone 0 and 5 stay, giving 0, 3, 5.
        Person person = hand("a", 3, 5, 3, 4, 3, 4, 0, 4, 4);
        person.ckCardSameNum();
        person.chuckCards(true);
        ArrayList<Integer> left = numbers(person);
        left.sort(null);
        assertEquals(Arrays.asList(0, 3, 5), left);

        // chkHaveCards belongs to MainThread, so a built activity is needed.
        MainThread thread = new GameDriver().takeOverClock().thread;
        person = hand("b", 3, 5, 3, 3, 7, 7, 7, 7);
        // One pair of 3s and two pairs of 7s leave 3 and 5 in their first order; the count left
        // comes back and the holder stays on turn.
        assertEquals(2, thread.chkHaveCards(person));
        assertEquals(Arrays.asList(3, 5), numbers(person));
        assertEquals(Person.STT_TEBAN, person.getStatus());
        person = hand("c", 2, 2);
        // An emptied hand returns 0 and marks its holder cleared.
        assertEquals(0, thread.chkHaveCards(person));
        assertEquals(Person.STT_CLEAR, person.getStatus());
    }

    @Test
    public void drawMovesTheMarkedCardsOnly() {
        Person drawer = hand("a", 1);
        Person target = hand("b", 2, 3, 4, 5);
        target.getCard(1).setDat(Card.KIND_FLG_STT, Card.FLG_STT_SELECT);
        target.getCard(3).setDat(Card.KIND_FLG_STT, Card.FLG_STT_SELECT);
        drawer.setTgtPsn(target);
        // Only the selected 3 and 5 move, landing at the end of the drawer's hand as 5 then 3,
        // with their flags reset.
        drawer.addTebanSelCard();
        assertEquals(Arrays.asList(2, 4), numbers(target));
        assertEquals(Arrays.asList(1, 5, 3), numbers(drawer));
        assertEquals(Card.FLG_STT_NORMAL, drawer.getCard(1).getDat(Card.KIND_FLG_STT));

        drawer.setDrawCardsMax(3);
        target = hand("b", 6, 7, 8, 9);
        drawer.setTgtPsn(target);
        drawer.decTebanRndSelCard();
        int marked = 0;
        for (Card card : target.getCards()) {
            // Summing the flags counts the marked cards, as the test takes a selected flag to add
            // 1 and a normal one 0.
            marked += card.getDat(Card.KIND_FLG_STT);
        }
        assertEquals(3, marked);
    }

    @Test
    public void buttonTakesPressesInsideItsEdgesOnly() throws Exception {
        MainThread thread = new GameDriver().takeOverClock().thread;
        // Left 100, top 200, 50 wide and 40 tall: points on the left edge at 100 or the bottom
        // edge at 240 miss, as does an event of another action.
        int[] rect = {100, 200, 50, 40};
        assertTrue(thread.touchBtnRect(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 101, 201, 0), rect, MotionEvent.ACTION_DOWN));
        assertTrue(thread.touchBtnRect(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 149, 239, 0), rect, MotionEvent.ACTION_DOWN));
        assertFalse(thread.touchBtnRect(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 220, 0), rect, MotionEvent.ACTION_DOWN));
        assertFalse(thread.touchBtnRect(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 240, 0), rect, MotionEvent.ACTION_DOWN));
        assertFalse(thread.touchBtnRect(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 220, 0), rect, MotionEvent.ACTION_DOWN));
    }
}
