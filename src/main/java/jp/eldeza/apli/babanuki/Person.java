/*
 * Models one player's hand and turn in a draw-and-discard card game. A turn runs in order.
 * decTebanTgtPsn picks and stores the player to draw from. decTebanDrawCardsMax reads that stored
 * target to set how many cards to take. decTebanRndSelCard flags that many of the target's cards
 * as selected, and addTebanSelCard moves the flagged cards into this hand. ckCardSameNum then
 * flags pairs of equal numbers and chuckCards removes them, optionally shuffling. All card state
 * passes through each Card's KIND_FLG_STT flag, which Place reads when drawing.
 */
package jp.eldeza.apli.babanuki;

import java.util.ArrayList;
import java.util.Random;

public class Person {
    /**
     * Values held in status; decTebanTgtPsn never picks the current player or an STT_CLEAR player,
     * and marks its pick STT_HIKISAKI.
     */
    public static final int STT_TEBAN	= 0;
    public static final int STT_HIKISAKI	= 1;
    public static final int STT_WAIT	= 2;
    public static final int STT_CLEAR	= 3;

    private int id;
    private String name;
    private int status;

    private int waitCnt;
    private int procCnt;

    private int nowRank;
    private int sort;
    /**
     * Eight counters used by getRank, setRank and plusRank; an index outside 0 to 7 throws.
     */
    private int[] rankSum;

    private ArrayList<Card> cards;

    private boolean selectFlg;
    private Person tgtPsn;
    private int drawCardsMax;

    /**
     * rankSum is created only here and reset leaves it alone, so its counts survive resets.
     */
    public Person(String pName) {
        rankSum = new int[8];
        setName(pName);
        id = 0;
        reset();
    }
    /**
     * Pads names shorter than five characters with full-width underscores, so "Bob" becomes
     * "Bob＿＿"; longer names are kept whole.
     */
    public void setName(String name) {
        int pLen = name.length();
        if (pLen < 5) {
            for (int i = 0; i < 5 - pLen; i++) {
                name = name + "＿";
            }
        }
        this.name = name;
    }
    public void setCardsStatus(int status) {
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setStatus(status);
        }
    }
    public void setCard(Card card) {
        cards.add(card);
    }
    public void clearCard() {
        cards.clear();
    }
    public Card getCard(int index) {
        return cards.get(index);
    }
    public int cntCards() {
        return cards.size();
    }
    /**
     * tebanId is an index into people, and the current player is skipped by reference. Players
     * holding two or more cards are preferred; those with one or zero are chosen only when nobody
     * has more. At least one other non-cleared player must exist, since rand(0) throws.
     */
    public Person decTebanTgtPsn(ArrayList<Person> people, int tebanId) {
        ArrayList<Person> pplOne = new ArrayList<Person>();
        ArrayList<Person> pplMulti = new ArrayList<Person>();

        for (int i = 0; i < people.size(); i++) {
            if (people.get(i) != people.get(tebanId) && people.get(i).getStatus() != STT_CLEAR) {
                if (people.get(i).cntCards() > 1) {
                    pplMulti.add(people.get(i));
                } else {
                    pplOne.add(people.get(i));
                }
            }
        }

        if (pplMulti.size() > 0) {
            tgtPsn = pplMulti.get(rand(pplMulti.size()));
        } else {
            tgtPsn = pplOne.get(rand(pplOne.size()));
        }

        tgtPsn.setStatus(STT_HIKISAKI);

        return tgtPsn;
    }

    /**
     * Needs tgtPsn from decTebanTgtPsn, and stays below the target's hand size unless it holds one
     * card. A target of 4 gives 3 when decFullFlg is set, 1 to 3 if this hand has at least 4
     * cards, else 1 to own count. A target of 7 gives 5 when full, else 1 to 4, or 1 to own count
     * below 5.
     */
    public int decTebanDrawCardsMax(boolean decFullFlg) {
        drawCardsMax = 0;

        if (tgtPsn.cntCards() == 1) {
            drawCardsMax = 1;
        } else if (tgtPsn.cntCards() <= 5) {
            if (decFullFlg) {
                drawCardsMax = tgtPsn.cntCards() - 1;
            } else if(cntCards() >= 5) {
                drawCardsMax = rand(tgtPsn.cntCards() - 1) + 1;
            } else if(cntCards() >= tgtPsn.cntCards()) {
                drawCardsMax = rand(tgtPsn.cntCards() - 1) + 1;
            } else {
                drawCardsMax = rand(cntCards()) + 1;
            }
        } else {
            if (decFullFlg) {
                drawCardsMax = 5;
            } else if(cntCards() >= 5) {
                drawCardsMax = rand(4) + 1;
            } else {
                drawCardsMax = rand(cntCards()) + 1;
            }
        }

        return drawCardsMax;
    }

    /**
     * Clears every flag in the target's hand, then takes drawCardsMax distinct cards by removing
     * random picks from a copy, so drawCardsMax must not exceed the target's card count.
     */
    public void decTebanRndSelCard() {
        ArrayList<Card> tgtPsnCards = new ArrayList<Card>();
        Card card;
        int idx;

        for (Card c : tgtPsn.getCards()) {
            c.setDat(Card.KIND_FLG_STT, Card.FLG_STT_NORMAL);
            tgtPsnCards.add(c);
        }

        for (int i = 0; i < drawCardsMax; i++) {
            idx = rand(tgtPsnCards.size());
            card = tgtPsnCards.remove(idx);
            card.setDat(Card.KIND_FLG_STT, Card.FLG_STT_SELECT);
        }
    }
    public void addTebanSelCard() {
        Card card;

        // Walks backwards so removing index i does not shift cards still to be checked; moved
        // cards land at the end of this hand in reverse of their old order.
        for (int i = tgtPsn.cntCards() - 1; i >= 0; i--) {
            card = tgtPsn.getCards().get(i);
            if (card.getDat(Card.KIND_FLG_STT) == Card.FLG_STT_SELECT) {
                card.setDat(Card.KIND_FLG_STT, Card.FLG_STT_NORMAL);
                tgtPsn.getCards().remove(i);
                setCard(card);
            }
        }
    }

    /**
     * Only flags; chuckCards does the removing. Each card, from the end, pairs with the first
     * earlier unflagged card of equal number, so three 7s leave one 7 unflagged and four leave
     * none.
     */
    public void ckCardSameNum() {
        Card card1;

        for (int i = cards.size() - 1; i >= 0; i--) {
            card1 = cards.get(i);

            if (card1.getDat(Card.KIND_FLG_STT) == Card.FLG_STT_DISCARD) continue;

            for (int j = 0; j < i; j++) {
                if (card1.getNum() == cards.get(j).getNum()) {
                    if (cards.get(j).getDat(Card.KIND_FLG_STT) == Card.FLG_STT_DISCARD) continue;
                    card1.setDat(Card.KIND_FLG_STT, Card.FLG_STT_DISCARD);
                    cards.get(j).setDat(Card.KIND_FLG_STT, Card.FLG_STT_DISCARD);

                    break;
                }
            }
        }
    }
    public void chuckCards(boolean sffleFlg) {
        Card card;

        for (int i = cards.size() - 1; i >= 0; i--) {
            card = cards.get(i);
            // The flag is set back to NORMAL as the card leaves, so removed Card objects carry no
            // discard mark.
            if (card.getDat(Card.KIND_FLG_STT) == Card.FLG_STT_DISCARD) {
                card.setDat(Card.KIND_FLG_STT, Card.FLG_STT_NORMAL);
                cards.remove(i);
            }
        }
        // Shuffling builds a random permutation in a new list and swaps it in, so a list fetched
        // earlier through getCards stops being the hand.
        if (sffleFlg) {
            ArrayList<Card> disCardsTbl = new ArrayList<Card>();
            ArrayList<Card> cardsTbl = new ArrayList<Card>();
            Card sfCard;
            int idx;
            int sfCnt = cntCards();

            for (Card c : getCards()) {
                cardsTbl.add(c);
            }
            for (int i = 0; i < sfCnt; i++) {
                idx = rand(cardsTbl.size());
                sfCard = cardsTbl.remove(idx);

                disCardsTbl.add(sfCard);
            }
            setCards(disCardsTbl);
        }
    }
    /**
     * Returns 0 to max-1; Random.nextInt throws when max is 0 or less.
     */
    private int rand(int max) {
        return new Random().nextInt(max);
    }
    public int getRank(int index) {
        return rankSum[index];
    }
    public void setRank(int index, int value) {
        rankSum[index] = value;
    }
    /**
     * Returns the count from before the increment.
     */
    public int plusRank(int index) {
        return rankSum[index]++;
    }
    /**
     * The hand becomes a new empty list; id, name, rankSum, tgtPsn and drawCardsMax keep their
     * values.
     */
    public void reset() {
        status = STT_TEBAN;
        waitCnt = 0;
        procCnt = 0;
        nowRank = 0;
        sort = 0;
        cards = new ArrayList<Card>();
        selectFlg = false;
    }
    public ArrayList<Card> getCards() {
        return cards;
    }
    public int getDrawCardsMax() {
        return drawCardsMax;
    }
    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public int getProcCnt() {
        return procCnt;
    }
    public int getRank() {
        return nowRank;
    }
    public boolean getSelectFlg() {
        return selectFlg;
    }
    public int getSort() {
        return sort;
    }
    public int getStatus() {
        return status;
    }
    public Person getTgtPsn() {
        return tgtPsn;
    }
    public int getWaitCnt() {
        return waitCnt;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }
    public void setDrawCardsMax(int cnt) {
        this.drawCardsMax = cnt;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setProcCnt(int cnt) {
        procCnt = cnt;
    }
    /**
     * Stores rank plus one, so 0 becomes 1; reset sets it to 0.
     */
    public void setRank(int rank) {
        nowRank = rank + 1;
    }
    public void setSelectFlg(boolean flg) {
        selectFlg = flg;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTgtPsn(Person tgtPsn) {
        this.tgtPsn = tgtPsn;
    }
    public void setWaitCnt(int cnt) {
        waitCnt = cnt;
    }
}
