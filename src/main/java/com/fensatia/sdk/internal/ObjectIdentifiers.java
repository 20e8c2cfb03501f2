/*
 * Holds a fixed table of dotted object identifier paths as constants, grouped by root. Each group
 * creates one PathBuilder from a full dotted string and derives the rest with child, which extends
 * its receiver by the arc string it is given. Interface fields are implicitly public, static and
 * final, and they are initialized in textual order. For that reason every root must be declared
 * before the fields that call child on it; moving a derived field above its root fails to compile
 * as an illegal forward reference.
 */
package com.fensatia.sdk.internal;

public interface ObjectIdentifiers {
    /**
     * Fourteen consecutive arcs, 1 through 14, hang directly off this root.
     */
    PathBuilder pkcs1Root = new PathBuilder("1.2.840.113549.1.1");
    PathBuilder pkcs1Arc1 =pkcs1Root .child("1");
    PathBuilder pkcs1Arc2 =pkcs1Root .child("2");
    PathBuilder pkcs1Arc3 =pkcs1Root .child("3");
    PathBuilder pkcs1Arc4 =pkcs1Root .child("4");
    PathBuilder pkcs1Arc5 =pkcs1Root .child("5");
    PathBuilder pkcs1Arc6 =pkcs1Root .child("6");
    PathBuilder pkcs1Arc7 =pkcs1Root .child("7");
    PathBuilder pkcs1Arc8 =pkcs1Root .child("8");
    PathBuilder pkcs1Arc9 =pkcs1Root .child("9");
    PathBuilder pkcs1Arc10 =pkcs1Root .child("10");
    PathBuilder pkcs1Arc11 =pkcs1Root .child("11");
    PathBuilder pkcs1Arc12 =pkcs1Root .child("12");
    PathBuilder pkcs1Arc13 =pkcs1Root .child("13");
    PathBuilder pkcs1Arc14 =pkcs1Root .child("14");
    /**
     * A root with a single derived arc, 1.
     */
    PathBuilder dhRoot = new PathBuilder("1.2.840.113549.1.3");
    PathBuilder dhArc1=dhRoot .child("1");
    /**
     * These arcs are declared out of numeric order (4 before 3, 13 before 12); order has no effect
     * here because each field depends only on the root.
     */
    PathBuilder pbeRoot = new PathBuilder("1.2.840.113549.1.5");
    PathBuilder pbeArc1=pbeRoot .child("1");
    PathBuilder pbeArc4=pbeRoot .child("4");
    PathBuilder pbeArc3=pbeRoot .child("3");
    PathBuilder pbeArc6=pbeRoot .child("6");
    PathBuilder pbeArc10=pbeRoot .child("10");
    PathBuilder pbeArc11=pbeRoot .child("11");
    PathBuilder pbeArc13=pbeRoot .child("13");
    PathBuilder pbeArc12=pbeRoot .child("12");
    /**
     * Only arcs 7 and 2 are derived from this root.
     */
    PathBuilder encRoot = new PathBuilder("1.2.840.113549.3");
    PathBuilder encArc7=encRoot .child("7");
    PathBuilder encArc2=encRoot .child("2");
    /**
     * Eight arcs derive from this root: 2, 4, 5, and 7 through 11.
     */
    PathBuilder digestRoot = new PathBuilder("1.2.840.113549.2");
    PathBuilder digestArc2=digestRoot .child("2");
    PathBuilder digestArc4=digestRoot .child("4");
    PathBuilder digestArc5=digestRoot .child("5");
    PathBuilder digestArc7=digestRoot .child("7");
    PathBuilder digestArc8=digestRoot .child("8");
    PathBuilder digestArc9=digestRoot .child("9");
    PathBuilder digestArc10=digestRoot .child("10");
    PathBuilder digestArc11=digestRoot .child("11");
    /**
     * These six content-type paths are written out in full rather than derived, and each is its
     * own new PathBuilder.
     */
    PathBuilder cmsContentType1 = new PathBuilder("1.2.840.113549.1.7.1");
    PathBuilder cmsContentType2 = new PathBuilder("1.2.840.113549.1.7.2");
    PathBuilder cmsContentType3 = new PathBuilder("1.2.840.113549.1.7.3");
    PathBuilder cmsContentType4 = new PathBuilder("1.2.840.113549.1.7.4");
    PathBuilder cmsContentType5 = new PathBuilder("1.2.840.113549.1.7.5");
    PathBuilder cmsContentType6 = new PathBuilder("1.2.840.113549.1.7.6");
    /**
     * Most arcs in this group hang directly off the root; arcs 22 and 23 also serve as parents for
     * deeper paths below.
     */
    PathBuilder pkcs9Root = new PathBuilder("1.2.840.113549.1.9");
    PathBuilder pkcs9Arc1=pkcs9Root .child("1");
    PathBuilder pkcs9Arc2=pkcs9Root .child("2");
    PathBuilder pkcs9Arc3=pkcs9Root .child("3");
    PathBuilder pkcs9Arc4=pkcs9Root .child("4");
    PathBuilder pkcs9Arc5=pkcs9Root .child("5");
    PathBuilder pkcs9Arc6=pkcs9Root .child("6");
    PathBuilder pkcs9Arc7=pkcs9Root .child("7");
    PathBuilder pkcs9Arc8=pkcs9Root .child("8");
    PathBuilder pkcs9Arc9=pkcs9Root .child("9");
    PathBuilder pkcs9Arc13=pkcs9Root .child("13");
    PathBuilder pkcs9Arc14=pkcs9Root .child("14");
    PathBuilder pkcs9Arc15=pkcs9Root .child("15");
    PathBuilder pkcs9Arc20=pkcs9Root .child("20");
    PathBuilder pkcs9Arc21=pkcs9Root .child("21");
    /**
     * child can take a multi-arc string: this field reaches 22.1 in one step from the root, while
     * pkcs9Arc22_1_1 reaches the same dotted path in two steps through pkcs9Arc22.
     */
    PathBuilder pkcs9Arc22_1=pkcs9Root .child("22.1");
    PathBuilder pkcs9Arc22=pkcs9Root .child("22");
    PathBuilder pkcs9Arc22_1_1=pkcs9Arc22 .child("1");
    PathBuilder pkcs9Arc22_2=pkcs9Arc22 .child("2");
    PathBuilder pkcs9Arc23=pkcs9Root .child("23");
    PathBuilder pkcs9Arc23_1=pkcs9Arc23 .child("1");
    /**
     * Multi-arc children again: 16.3.9, and 15.1 through 15.3, come straight off the root rather
     * than through pkcs9Arc15.
     */
    PathBuilder  pkcs9Arc16_3_9=pkcs9Root .child("16.3.9");
    PathBuilder pkcs9Arc15_1=pkcs9Root .child("15.1");
    PathBuilder pkcs9Arc15_2=pkcs9Root .child("15.2");
    PathBuilder pkcs9Arc15_3=pkcs9Root .child("15.3");
    /**
     * This root repeats the pkcs9Root path plus 16.1 as a literal string, so it would not follow
     * an edit to pkcs9Root.
     */
    PathBuilder smimeRoot = new PathBuilder("1.2.840.113549.1.9.16.1");
    PathBuilder smimeArc2=smimeRoot .child("2");
    PathBuilder smimeArc4=smimeRoot .child("4");
    PathBuilder smimeArc9=smimeRoot .child("9");
    PathBuilder smimeArc23=smimeRoot .child("23");
    PathBuilder smimeArc31=smimeRoot .child("31");
    /**
     * Six consecutive arcs, 1 through 6, derive from this root.
     */
    PathBuilder smimeRoot6 = new  PathBuilder("1.2.840.113549.1.9.16.6");
    PathBuilder smimeRoot6Arc1=smimeRoot6 .child("1");
    PathBuilder smimeRoot6Arc2=smimeRoot6 .child("2");
    PathBuilder smimeRoot6Arc3=smimeRoot6 .child("3");
    PathBuilder smimeRoot6Arc4=smimeRoot6 .child("4");
    PathBuilder smimeRoot6Arc5=smimeRoot6 .child("5");
    PathBuilder smimeRoot6Arc6=smimeRoot6 .child("6");
    /**
     * The largest group covers arcs 1 to 27 with gaps, plus 47. Arc 47 is declared between 12 and
     * 7, which does not matter because each field depends only on the root.
     */
    PathBuilder smime2Root = new PathBuilder("1.2.840.113549.1.9.16.2");
    PathBuilder smime2Arc1=smime2Root .child("1");
    PathBuilder smime2Arc4=smime2Root .child("4");
    PathBuilder smime2Arc5=smime2Root .child("5");
    PathBuilder smime2Arc10=smime2Root .child("10");
    PathBuilder smime2Arc11=smime2Root .child("11");
    PathBuilder smime2Arc12=smime2Root .child("12");
    PathBuilder smime2Arc47=smime2Root .child("47");
    PathBuilder smime2Arc7=smime2Root .child("7");
    PathBuilder smime2Arc14=smime2Root .child("14");
    PathBuilder smime2Arc15=smime2Root .child("15");
    PathBuilder smime2Arc16=smime2Root .child("16");
    PathBuilder smime2Arc17=smime2Root .child("17");
    PathBuilder smime2Arc18=smime2Root .child("18");
    PathBuilder smime2Arc19=smime2Root .child("19");
    PathBuilder smime2Arc20=smime2Root .child("20");
    PathBuilder smime2Arc21=smime2Root .child("21");
    PathBuilder smime2Arc22=smime2Root .child("22");
    PathBuilder smime2Arc23=smime2Root .child("23");
    PathBuilder smime2Arc24=smime2Root .child("24");
    PathBuilder smime2Arc25=smime2Root .child("25");
    PathBuilder smime2Arc26=smime2Root .child("26");
    PathBuilder smime2Arc27=smime2Root .child("27");
    /**
     * These aliases copy references rather than build paths, so each is the very same object as
     * smime2Arc15, 16, 17 and 19 respectively, and compares equal with ==.
     */
    PathBuilder smime2Alias1 =smime2Arc15;
    PathBuilder smime2Alias2 =smime2Arc16;
    PathBuilder smime2Alias3 =smime2Arc17;
    PathBuilder smime2Alias4 =smime2Arc19;
    /**
     * Two further standalone literal paths with no derived children.
     */
    PathBuilder smime5Root1 = new PathBuilder("1.2.840.113549.1.9.16.5.1");
    PathBuilder smime5Root2 = new PathBuilder("1.2.840.113549.1.9.16.5.2");
    /**
     * Two sub-trees hang off this root: 10.1 with arcs 1 to 6, and 1 with arcs 1 to 6.
     */
    PathBuilder pkcs12Root = new PathBuilder("1.2.840.113549.1.12");
    PathBuilder pkcs12Arc10_1=pkcs12Root .child("10.1");
    PathBuilder pkcs12Arc10_1_1=pkcs12Arc10_1 .child("1");
    PathBuilder pkcs12Arc10_1_2=pkcs12Arc10_1 .child("2");
    PathBuilder pkcs12Arc10_1_3=pkcs12Arc10_1 .child("3");
    PathBuilder pkcs12Arc10_1_4=pkcs12Arc10_1 .child("4");
    PathBuilder pkcs12Arc10_1_5=pkcs12Arc10_1 .child("5");
    PathBuilder pkcs12Arc10_1_6=pkcs12Arc10_1 .child("6");
    PathBuilder pkcs12Arc1=pkcs12Root .child("1");
    PathBuilder pkcs12Arc1_1=pkcs12Arc1 .child("1");
    PathBuilder pkcs12Arc1_2=pkcs12Arc1 .child("2");
    PathBuilder pkcs12Arc1_3=pkcs12Arc1 .child("3");
    PathBuilder pkcs12Arc1_4=pkcs12Arc1 .child("4");
    PathBuilder pkcs12Arc1_5=pkcs12Arc1 .child("5");
    PathBuilder pkcs12Arc1_6=pkcs12Arc1 .child("6");
    /**
     * This field is built by a second child("6") call on pkcs12Arc1 rather than by assigning
     * pkcs12Arc1_6, unlike the smime2 aliases above.
     */
    PathBuilder pkcs12Arc1_6Alias=pkcs12Arc1 .child("6");
    /**
     * The last two standalone literals sit under the same 16.3 branch as pkcs9Arc16_3_9, but are
     * written out in full.
     */
    PathBuilder smime3Root6 = new PathBuilder("1.2.840.113549.1.9.16.3.6");
    PathBuilder smime3Root7 = new PathBuilder("1.2.840.113549.1.9.16.3.7");
}
