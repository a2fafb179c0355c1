/*
 * Plays whole games through GameDriver, tapping the view as a player would and stepping frames one
 * at a time. Each test can therefore halt at an exact screen or frame and read the thread's
 * fields. The tests cover the deal, the player's own draw, the countdown choosing for an idle
 * player, a CPU draw while the player reorders, and the tallies at a game's end.
 */
package jp.eldeza.apli.babanuki;

import static jp.eldeza.apli.babanuki.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game played from MainActivity's MainView, frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private GameDriver game;

    @Before
    public void start() throws Exception {
        // takeOverClock waits until the thread accepts touches and then stops it, so frames
        // advance only when a test calls frame and no field changes between its reads.
        game = new GameDriver().takeOverClock();
    }

    private int frm() {
        return game.get("frm");
    }

    private int proc() {
        return game.get("proc");
    }

    @Test
    public void newGameDealsEveryCardAndDiscardsPairs() throws Exception {
        game.tapStart();
        assertEquals(SCRN_DEAL, game.scrn());
        HashSet<String> names = new HashSet<>();
        int cards = 0, jokers = 0;
        for (Person person : game.persons()) {
            names.add(person.getName());
            cards += person.cntCards();
            for (Card card : person.getCards()) {
                jokers += card.getSuit() == Card.JOKER ? 1 : 0;
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("あなた＿＿", "キング＿＿", "クイーン＿", "ジャック＿")), names);
        // All 53 cards, the joker included, are dealt before any pair leaves.
        assertEquals(53, cards);
        assertEquals(1, jokers);

        // At frame 20 the own hand has its pairs marked but not yet removed: the unmarked cards
        // must differ in number and the marked ones come two by two.
        game.framesUntil(() -> frm() == 20, 30);
        HashSet<Integer> unmarked = new HashSet<>();
        int marked = 0;
        for (Card card : game.own().getCards()) {
            if (card.getDat(Card.KIND_FLG_STT) == Card.FLG_STT_DISCARD) {
                marked++;
            } else {
                assertTrue(unmarked.add(card.getNum()));
            }
        }
        assertEquals(0, marked % 2);

        game.framesUntil(() -> game.scrn() == SCRN_WATCH, 30);
        cards = 0;
        for (Person person : game.persons()) {
            assertNoPairs(person);
            cards += person.cntCards();
        }
        // Pairs leave in twos from 53, so the total stays odd; for example 53 - 2 × 20 = 13.
        assertEquals(1, cards % 2);
    }

    @Test
    public void yourDrawTakesThePickedCardsAndDiscardsNewPairs() throws Exception {
        game.deal();
        game.playUntil(() -> game.scrn() == SCRN_TARGET);
        // Confirming with no target chosen only shows a toast and stays on this screen.
        game.tapKettei();
        assertEquals("引き先を選択してください", game.toast());
        assertEquals(SCRN_TARGET, game.scrn());

        ArrayList<Person> persons = game.persons();
        // Picks the first unfinished opponent with the most cards, so the draw limit below is as
        // large as possible.
        int pick = -1;
        for (int i = 0; i < persons.size(); i++) {
            if (persons.get(i) != game.own() && persons.get(i).getRank() == 0
                    && (pick < 0 || persons.get(i).cntCards() > persons.get(pick).cntCards())) {
                pick = i;
            }
        }
        Person target = persons.get(pick);
        // Taps inside the pick-th target button, taken as 150 px apart from x 60 at y 250; pick 2
        // taps (410, 325).
        game.tap(60 + pick * 150 + 50, 250 + 75);
        assertSame(target, game.own().getTgtPsn());
        game.tapKettei();
        assertEquals(SCRN_CARDS, game.scrn());
        game.tapKettei();
        assertEquals("カードを選択してください", game.toast());

        // The most cards one draw may take: one fewer than the target holds, at most five; a
        // target of four cards allows three.
        int max = Math.min(5, target.cntCards() - 1);
        List<Place> places = game.get("Places");
        List<Card> picked = new ArrayList<>();
        // Taps one place more than allowed; that last tap must be refused with a toast and left
        // out of getCardPlcs.
        for (int i = 0; i <= max; i++) {
            game.tapPlace(places.get(i), 0);
            if (i < max) {
                picked.add(places.get(i).getCard());
            }
        }
        assertEquals("これ以上は選択できません！", game.toast());
        assertEquals(max, game.<List<Place>>get("getCardPlcs").size());

        List<Card> before = new ArrayList<>(game.own().getCards());
        game.tapKettei();
        assertEquals(SCRN_DRAWN, game.scrn());
        game.framesUntil(() -> game.scrn() == SCRN_WATCH, 30);
        HashSet<Integer> numbers = new HashSet<>();
        for (Card card : before) {
            numbers.add(card.getNum());
        }
        for (Card card : picked) {
            assertFalse(target.getCards().contains(card));
            // A picked card stays in the hand only if its number was new there; a card matching a
            // held number was paired and discarded with it.
            assertTrue(game.own().getCards().contains(card) != numbers.contains(card.getNum()));
        }
        assertNoPairs(game.own());
    }

    @Test
    public void theCountdownChoosesForYou() throws Exception {
        game.deal();
        game.playUntil(() -> game.scrn() == SCRN_TARGET);
        // No taps here: the countdown picks the target, then the cards, each within 210 frames.
        game.framesUntil(() -> game.scrn() == SCRN_CARDS, 210);
        assertTrue(game.own().getTgtPsn() != null);
        game.framesUntil(() -> game.scrn() == SCRN_DRAWN, 210);
        assertEquals(game.own().getDrawCardsMax(), game.<List<Place>>get("getCardPlcs").size());
    }

    @Test
    public void cpuTurnMovesCardsWhileYouSwapYours() throws Exception {
        game.deal();
        // Stops on a CPU turn at the first frame of step 3, with the player waiting and holding
        // two cards or more to swap.
        game.playUntil(() -> game.scrn() == SCRN_WATCH && proc() == 3 && frm() == 1
                && game.own().getStatus() == Person.STT_WAIT && game.own().cntCards() > 1);
        Person drawer = game.teban();
        Person target = drawer.getTgtPsn();
        assertNotSame(drawer, target);
        int drawerCards = drawer.cntCards(), targetCards = target.cntCards();
        game.framesUntil(() -> frm() == 3, 30);
        assertEquals(targetCards - drawer.getDrawCardsMax(), target.cntCards());
        assertEquals(drawerCards + drawer.getDrawCardsMax(), drawer.cntCards());

        List<Card> hand = new ArrayList<>(game.own().getCards());
        List<Place> places = game.get("Places");
        // On this screen the hand is drawn 100 px below its places; tapping one card twice selects
        // and then releases it, leaving order and flags unchanged.
        game.tapPlace(places.get(0), 100);
        game.tapPlace(places.get(0), 100);
        assertEquals(hand, game.own().getCards());
        assertEquals(Card.FLG_STT_NORMAL, hand.get(0).getDat(Card.KIND_FLG_STT));
        game.tapPlace(places.get(0), 100);
        game.tapPlace(places.get(1), 100);
        assertSame(hand.get(1), game.own().getCard(0));
        assertSame(hand.get(0), game.own().getCard(1));

        game.framesUntil(() -> proc() == 4, 60);
        assertNoPairs(drawer);
        assertSame(hand.get(1), game.own().getCard(0));
    }

    @Test
    public void cpuDrawsFromYouAfterYouReorder() throws Exception {
        game.deal();
        game.playUntil(() -> game.scrn() == SCRN_DRAWN_FROM && game.own().cntCards() > 1);
        Person drawer = game.teban();
        game.frame();
        List<Card> hand = new ArrayList<>(game.own().getCards());
        List<Place> places = game.get("Places");
        game.tapPlace(places.get(0), 0);
        game.tapPlace(places.get(1), 0);
        assertSame(hand.get(1), game.own().getCard(0));

        int drawerCards = drawer.cntCards();
        game.framesUntil(() -> frm() == 60, 70);
        int drawn = drawer.getDrawCardsMax();
        // By frame 60 the drawn cards have left the reordered hand and joined the drawer's.
        assertEquals(hand.size() - drawn, game.own().cntCards());
        assertEquals(drawerCards + drawn, drawer.cntCards());
        game.framesUntil(() -> game.scrn() == SCRN_WATCH, 40);
        assertNoPairs(drawer);
    }

    @Test
    public void gameEndsWithRanksAndTalliesThatTheNextGameKeeps() throws Exception {
        game.deal();
        game.framesUntil(() -> game.scrn() == SCRN_RESULT, 50000);
        HashSet<Integer> ranks = new HashSet<>();
        for (Person person : game.persons()) {
            ranks.add(person.getRank());
            assertEquals(person.getRank() == 4, person.cntCards() > 0);
            for (int k = 0; k < 4; k++) {
                // getRank(k) tallies finishes in place k + 1, so after one game each player has a
                // single 1, at their rank minus one.
                assertEquals(k == person.getRank() - 1 ? 1 : 0, person.getRank(k));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), ranks);

        game.frame();
        game.tapKettei();
        assertEquals(SCRN_TITLE, game.scrn());
        game.tapStart();
        assertEquals(SCRN_DEAL, game.scrn());
        for (Person person : game.persons()) {
            assertEquals(0, person.getRank());
            // A new game resets rank to 0 but keeps each player's one finish from the game before.
            assertEquals(1, person.getRank(0) + person.getRank(1) + person.getRank(2) + person.getRank(3));
        }
    }
}
