/*
 * Declares 349 named int constants and over a hundred named int arrays, all public static final,
 * with no methods or logic. The int constants hold small values from 0 to 66. The arrays hold much
 * larger values. The int constants are compile-time constants, so the compiler copies their values
 * into each class that reads them. The arrays are built once, by the class's static initializer,
 * the first time the class is initialized. No line here ties a constant to an array, and the same
 * small value recurs under many names, so only the code that reads these fields decides which
 * constant goes with which array.
 */
package app.res;

/**
 * Being final, the class cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument one, but an instance would carry no state because every member is static.
 */
public final class ResourceIds {
  /**
   * Each int field is a constant variable. A class reading idxA compiles the literal 4 into its
   * own bytecode, so a changed value here takes effect only in classes recompiled against it.
   * Reading these fields never triggers this class's initialization.
   */
  public static final int idxA = 4;
  public static final int idxA0 = 15;
  public static final int idxA2 = 10;
  /**
   * Values repeat across names: idxA3 and idxF3 are both 2, and idxA, idxB5 and idxH3 are all 4.
   * Two such names used as case labels in one switch are a duplicate-label compile error. A value
   * read back cannot tell which name produced it.
   */
  public static final int idxA3 = 2;
  public static final int idxA5 = 3;
  public static final int idxA6 = 8;
  /**
   * Names ending in 7 spread over 0 to 66 unevenly. idxW7 to idxY7 take 0 to 2, idxa7 to idxz7
   * take 18 to 43, idxA7 to idxM7 take 44 to 56, and idxN7 to idxU7 take 59 to 66. No 7-suffixed
   * name has 3 to 17, 57 or 58, and no idxV7 or idxZ7 exists.
   */
  public static final int idxA7 = 44;
  public static final int idxB = 5;
  public static final int idxB0 = 16;
  public static final int idxB2 = 11;
  public static final int idxB5 = 4;
  public static final int idxB6 = 9;
  public static final int idxB7 = 45;
  /**
   * The uppercase names with no digit run twice over the same values. idxA to idxH take 4 to 11,
   * and idxS to idxZ take 4 to 11 again, so idxA equals idxS and idxH equals idxZ. idxL, idxM and
   * idxO to idxR fill 0 to 3.
   */
  public static final int idxC = 6;
  public static final int idxC0 = 17;
  public static final int idxC2 = 12;
  /**
   * The value 0 belongs to five names ending in 4: idxC4, idxF4, idxQ4, idxu4 and idxw4. From
   * idxG4 = 1 the run climbs by one per letter to idxO4 = 9.
   */
  public static final int idxC4 = 0;
  public static final int idxC5 = 5;
  public static final int idxC6 = 10;
  public static final int idxC7 = 46;
  public static final int idxD = 7;
  public static final int idxD0 = 18;
  public static final int idxD2 = 13;
  public static final int idxD3 = 0;
  public static final int idxD5 = 6;
  /**
   * idxD6 is 12 and idxE6 is 14, so this uppercase run skips 11 and 13. Further down, idxT6 = 11
   * and idxV6 = 13 take exactly those values.
   */
  public static final int idxD6 = 12;
  public static final int idxD7 = 47;
  public static final int idxE = 8;
  public static final int idxE0 = 19;
  public static final int idxE2 = 14;
  public static final int idxE3 = 1;
  public static final int idxE5 = 7;
  public static final int idxE6 = 14;
  public static final int idxE7 = 48;
  public static final int idxF = 9;
  public static final int idxF0 = 20;
  /**
   * Names ending in 1 stay between 0 and 6. They restart at 0 in short runs: idxF1, idxJ1, idxL1,
   * idxQ1, idxb1, idxk1 and idxn1 are all 0. The longest run, idxb1 to idxh1, counts 0 to 6.
   */
  public static final int idxF1 = 0;
  public static final int idxF2 = 15;
  public static final int idxF3 = 2;
  public static final int idxF4 = 0;
  public static final int idxF7 = 49;
  public static final int idxG = 10;
  public static final int idxG0 = 21;
  public static final int idxG1 = 1;
  public static final int idxG2 = 16;
  public static final int idxG3 = 3;
  public static final int idxG4 = 1;
  public static final int idxG6 = 0;
  public static final int idxG7 = 50;
  public static final int idxH = 11;
  public static final int idxH0 = 22;
  /**
   * idxH2 is 19 while idxG2 is 16, so 17 and 18 are left out of this run, and idxI2 continues at
   * 20.
   */
  public static final int idxH2 = 19;
  public static final int idxH3 = 4;
  public static final int idxH4 = 2;
  public static final int idxH7 = 51;
  public static final int idxI0 = 23;
  public static final int idxI2 = 20;
  public static final int idxI4 = 3;
  public static final int idxI6 = 0;
  public static final int idxI7 = 52;
  public static final int idxJ0 = 24;
  public static final int idxJ1 = 0;
  public static final int idxJ4 = 4;
  public static final int idxJ6 = 1;
  public static final int idxJ7 = 53;
  public static final int idxK0 = 25;
  public static final int idxK2 = 0;
  public static final int idxK4 = 5;
  public static final int idxK6 = 2;
  public static final int idxK7 = 54;
  public static final int idxL = 0;
  public static final int idxL0 = 26;
  public static final int idxL1 = 0;
  public static final int idxL2 = 1;
  public static final int idxL4 = 6;
  public static final int idxL6 = 3;
  public static final int idxL7 = 55;
  public static final int idxM = 1;
  public static final int idxM0 = 27;
  public static final int idxM1 = 1;
  public static final int idxM2 = 2;
  public static final int idxM4 = 7;
  public static final int idxM6 = 4;
  public static final int idxM7 = 56;
  public static final int idxN0 = 28;
  public static final int idxN4 = 8;
  public static final int idxN5 = 0;
  public static final int idxN6 = 5;
  public static final int idxN7 = 59;
  public static final int idxO = 0;
  public static final int idxO0 = 29;
  public static final int idxO2 = 1;
  public static final int idxO4 = 9;
  public static final int idxO5 = 1;
  public static final int idxO6 = 6;
  public static final int idxO7 = 60;
  public static final int idxP = 1;
  public static final int idxP0 = 30;
  public static final int idxP2 = 2;
  public static final int idxP5 = 2;
  public static final int idxP6 = 7;
  public static final int idxP7 = 61;
  public static final int idxQ = 2;
  public static final int idxQ0 = 31;
  public static final int idxQ1 = 0;
  public static final int idxQ2 = 3;
  public static final int idxQ4 = 0;
  public static final int idxQ6 = 8;
  public static final int idxQ7 = 62;
  public static final int idxR = 3;
  public static final int idxR0 = 32;
  public static final int idxR1 = 1;
  public static final int idxR2 = 4;
  public static final int idxR4 = 1;
  public static final int idxR5 = 0;
  public static final int idxR6 = 9;
  public static final int idxR7 = 63;
  public static final int idxS = 4;
  public static final int idxS0 = 33;
  public static final int idxS1 = 2;
  /**
   * idxS2 = 6 follows idxR2 = 4, so the uppercase 2-suffixed names skip 5. The value 5 goes to
   * idxv2 further down.
   */
  public static final int idxS2 = 6;
  public static final int idxS3 = 0;
  public static final int idxS4 = 2;
  public static final int idxS5 = 1;
  public static final int idxS6 = 10;
  public static final int idxS7 = 64;
  public static final int idxT = 5;
  public static final int idxT0 = 34;
  public static final int idxT2 = 7;
  public static final int idxT3 = 1;
  public static final int idxT4 = 3;
  public static final int idxT5 = 2;
  public static final int idxT6 = 11;
  public static final int idxT7 = 65;
  public static final int idxU = 6;
  public static final int idxU0 = 35;
  public static final int idxU2 = 8;
  public static final int idxU3 = 2;
  public static final int idxU4 = 4;
  public static final int idxU5 = 3;
  public static final int idxU6 = 12;
  public static final int idxU7 = 66;
  public static final int idxV = 7;
  public static final int idxV0 = 36;
  public static final int idxV2 = 9;
  public static final int idxV3 = 3;
  public static final int idxV4 = 5;
  public static final int idxV5 = 4;
  public static final int idxV6 = 13;
  public static final int idxW = 8;
  public static final int idxW0 = 37;
  public static final int idxW3 = 4;
  public static final int idxW4 = 6;
  public static final int idxW5 = 5;
  public static final int idxW6 = 14;
  /**
   * idxW7 restarts at 0 although the uppercase 7-suffixed run reached 66 at idxU7. Order by name
   * says nothing about order by value.
   */
  public static final int idxW7 = 0;
  public static final int idxX = 9;
  /**
   * idxX0 is 39 and idxW0 is 37. Between idxA0 = 15 and idxZ0 = 41, 38 is the only value that no
   * uppercase 0-suffixed name takes.
   */
  public static final int idxX0 = 39;
  public static final int idxX2 = 0;
  public static final int idxX4 = 9;
  public static final int idxX5 = 6;
  public static final int idxX6 = 15;
  public static final int idxX7 = 1;
  public static final int idxY = 10;
  public static final int idxY0 = 40;
  public static final int idxY2 = 1;
  public static final int idxY3 = 0;
  public static final int idxY4 = 10;
  public static final int idxY5 = 7;
  public static final int idxY6 = 16;
  public static final int idxY7 = 2;
  public static final int idxZ = 11;
  public static final int idxZ0 = 41;
  public static final int idxZ2 = 2;
  public static final int idxZ3 = 1;
  public static final int idxZ5 = 8;
  public static final int idxZ6 = 17;
  /**
   * Java names are case-sensitive, so idxa0 (12) and idxA0 (15) are two unrelated fields. The
   * lowercase names reuse values the uppercase ones already hold, such as idxd0 = 15, equal to
   * idxA0.
   */
  public static final int idxa0 = 12;
  public static final int idxa3 = 3;
  public static final int idxa4 = 2;
  /**
   * idxa5 is 0 and idxb5 is 2, so 1 is skipped. The lowercase 5-suffixed run then climbs by one
   * per letter up to idxu5 = 21.
   */
  public static final int idxa5 = 0;
  public static final int idxa6 = 9;
  public static final int idxa7 = 18;
  public static final int idxb0 = 13;
  public static final int idxb1 = 0;
  public static final int idxb3 = 4;
  public static final int idxb4 = 3;
  public static final int idxb5 = 2;
  public static final int idxb6 = 10;
  public static final int idxb7 = 19;
  /**
   * idxb8 to idxi8 are the only names ending in 8, and they count 0 to 7 with no gap.
   */
  public static final int idxb8 = 0;
  public static final int idxc0 = 14;
  public static final int idxc1 = 1;
  public static final int idxc3 = 5;
  public static final int idxc4 = 4;
  public static final int idxc5 = 3;
  public static final int idxc6 = 11;
  public static final int idxc7 = 20;
  public static final int idxc8 = 1;
  public static final int idxd0 = 15;
  public static final int idxd1 = 2;
  public static final int idxd3 = 6;
  public static final int idxd4 = 5;
  public static final int idxd5 = 4;
  public static final int idxd6 = 12;
  public static final int idxd7 = 21;
  public static final int idxd8 = 2;
  public static final int idxe0 = 16;
  public static final int idxe1 = 3;
  public static final int idxe3 = 7;
  public static final int idxe4 = 6;
  public static final int idxe5 = 5;
  public static final int idxe6 = 13;
  public static final int idxe7 = 22;
  public static final int idxe8 = 3;
  public static final int idxf0 = 17;
  public static final int idxf1 = 4;
  public static final int idxf3 = 8;
  public static final int idxf4 = 7;
  public static final int idxf5 = 6;
  public static final int idxf6 = 14;
  public static final int idxf7 = 23;
  public static final int idxf8 = 4;
  public static final int idxg0 = 18;
  public static final int idxg1 = 5;
  public static final int idxg3 = 9;
  public static final int idxg4 = 8;
  public static final int idxg5 = 7;
  public static final int idxg6 = 15;
  public static final int idxg7 = 24;
  public static final int idxg8 = 5;
  public static final int idxh0 = 19;
  public static final int idxh1 = 6;
  public static final int idxh4 = 9;
  public static final int idxh5 = 8;
  public static final int idxh6 = 16;
  public static final int idxh7 = 25;
  public static final int idxh8 = 6;
  public static final int idxi0 = 20;
  public static final int idxi4 = 10;
  public static final int idxi5 = 9;
  public static final int idxi6 = 17;
  public static final int idxi7 = 26;
  public static final int idxi8 = 7;
  public static final int idxj3 = 0;
  public static final int idxj4 = 11;
  public static final int idxj5 = 10;
  public static final int idxj6 = 18;
  public static final int idxj7 = 27;
  public static final int idxk1 = 0;
  public static final int idxk3 = 1;
  public static final int idxk4 = 12;
  public static final int idxk5 = 11;
  public static final int idxk6 = 19;
  public static final int idxk7 = 28;
  public static final int idxl1 = 1;
  public static final int idxl3 = 2;
  public static final int idxl4 = 13;
  public static final int idxl5 = 12;
  public static final int idxl6 = 20;
  public static final int idxl7 = 29;
  public static final int idxm0 = 0;
  public static final int idxm2 = 0;
  public static final int idxm5 = 13;
  public static final int idxm6 = 21;
  public static final int idxm7 = 30;
  /**
   * idxn, idxo and idxp (0 to 2), with idxw to idxz (0 to 3), are the only lowercase names without
   * a digit.
   */
  public static final int idxn = 0;
  public static final int idxn0 = 1;
  public static final int idxn1 = 0;
  public static final int idxn2 = 1;
  public static final int idxn5 = 14;
  public static final int idxn6 = 22;
  public static final int idxn7 = 31;
  public static final int idxo = 1;
  /**
   * idxo0 is 3 after idxm0 = 0 and idxn0 = 1, so 2 is skipped. From here the run climbs to idxz0 =
   * 14, so idxx0 to idxz0 (12 to 14) repeat the values of idxa0 to idxc0.
   */
  public static final int idxo0 = 3;
  public static final int idxo1 = 1;
  public static final int idxo2 = 2;
  public static final int idxo3 = 0;
  public static final int idxo5 = 15;
  public static final int idxo6 = 23;
  public static final int idxo7 = 32;
  public static final int idxp = 2;
  public static final int idxp0 = 4;
  public static final int idxp1 = 2;
  public static final int idxp3 = 1;
  public static final int idxp5 = 16;
  public static final int idxp6 = 24;
  public static final int idxp7 = 33;
  public static final int idxq0 = 5;
  public static final int idxq2 = 0;
  public static final int idxq5 = 17;
  public static final int idxq6 = 25;
  public static final int idxq7 = 34;
  public static final int idxr0 = 6;
  public static final int idxr2 = 1;
  public static final int idxr3 = 0;
  public static final int idxr5 = 18;
  public static final int idxr7 = 35;
  public static final int idxs0 = 7;
  public static final int idxs2 = 2;
  public static final int idxs3 = 1;
  public static final int idxs5 = 19;
  public static final int idxs6 = 0;
  public static final int idxs7 = 36;
  public static final int idxt0 = 8;
  public static final int idxt2 = 3;
  public static final int idxt5 = 20;
  public static final int idxt6 = 1;
  public static final int idxt7 = 37;
  public static final int idxu0 = 9;
  public static final int idxu2 = 4;
  public static final int idxu3 = 0;
  public static final int idxu4 = 0;
  public static final int idxu5 = 21;
  public static final int idxu6 = 2;
  public static final int idxu7 = 38;
  public static final int idxv0 = 10;
  public static final int idxv2 = 5;
  public static final int idxv3 = 1;
  public static final int idxv6 = 3;
  public static final int idxv7 = 39;
  public static final int idxw = 0;
  public static final int idxw0 = 11;
  public static final int idxw2 = 6;
  public static final int idxw3 = 2;
  public static final int idxw4 = 0;
  public static final int idxw6 = 4;
  public static final int idxw7 = 40;
  public static final int idxx = 1;
  public static final int idxx0 = 12;
  public static final int idxx2 = 7;
  public static final int idxx4 = 1;
  public static final int idxx5 = 0;
  public static final int idxx6 = 5;
  public static final int idxx7 = 41;
  public static final int idxy = 2;
  public static final int idxy0 = 13;
  public static final int idxy2 = 8;
  public static final int idxy3 = 0;
  public static final int idxy5 = 1;
  public static final int idxy6 = 6;
  public static final int idxy7 = 42;
  public static final int idxz = 3;
  public static final int idxz0 = 14;
  public static final int idxz2 = 9;
  public static final int idxz3 = 1;
  public static final int idxz5 = 2;
  public static final int idxz6 = 7;
  public static final int idxz7 = 43;
  /**
   * Final fixes only each array field's reference. Its elements can still be assigned, and every
   * reader of the field then sees the new value. styleablea has 29 entries, so its only valid
   * positions are 0 to 28. Its entries rise from left to right.
   */
  public static final int[] styleablea = {
      2130968655, 2130968662, 2130968663, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875,
      2130968876, 2130968914, 2130968947, 2130968948, 2130968987, 2130969104, 2130969111, 2130969117,
      2130969118, 2130969122, 2130969143, 2130969166, 2130969306, 2130969434, 2130969494, 2130969514,
      2130969515, 2130969647, 2130969651, 2130969786, 2130969799};
  /**
   * With one entry, position 0 is the only valid index. The same value opens styleableg2,
   * styleablez1 and styleablen4.
   */
  public static final int[] styleableb = {16842931};
  public static final int[] styleablec = {16843071};
  /**
   * styleabled has length 0. A loop over it runs no times, and any indexed read throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] styleabled = {};
  /**
   * Five of the six entries here also appear in styleablea, at other positions. For example, e[3]
   * = 2130969104 is a[13] and e[5] = 2130969799 is a[28]. Only 2130968808 is absent from
   * styleablea.
   */
  public static final int[] styleablee = {
      2130968655, 2130968662, 2130968808, 2130969104, 2130969651, 2130969799};
  public static final int[] styleablef = {2130969015, 2130969149};
  public static final int[] styleableg = {
      16842994, 2130968716, 2130968717, 2130969294, 2130969295, 2130969429, 2130969592, 2130969596};
  /**
   * styleableh holds the same six values, in the same order, as styleableH5. They are still two
   * separate array objects: == between them is false, Arrays.equals is true, and a write into one
   * is not seen through the other.
   */
  public static final int[] styleableh = {
      16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
  /**
   * The last entry, 16843161, also opens styleablej and is the sole entry of styleableI5.
   */
  public static final int[] styleablei = {16842960, 16843161};
  public static final int[] styleablej = {16843161, 16843849, 16843850, 16843851};
  /**
   * Here 2130968987 sits at position 3. The same value is at position 12 of styleablea, 1 of
   * styleableJ and 0 of styleableC1, so a value's position holds only within its own array.
   */
  public static final int[] styleablek = {
      16842964, 16843919, 16844096, 2130968987, 2130969016, 2130969284, 2130969285, 2130969636};
  /**
   * The run skips 2130969632, which appears in styleableh3 instead.
   */
  public static final int[] styleablel = {2130969630, 2130969631, 2130969633, 2130969634};
  public static final int[] styleablem = {2130969279, 2130969280, 2130969281};
  public static final int[] styleableq = {16843033, 2130969619, 2130969784, 2130969785};
  /**
   * After its first entry, this array holds three consecutive values, 2130969780 to 2130969782.
   */
  public static final int[] styleabler = {16843074, 2130969780, 2130969781, 2130969782};
  public static final int[] styleables = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
  /**
   * styleablet has 22 entries. Its first value, 16842804, also opens styleables, styleablel0,
   * styleablex3, styleablea8 and styleableV7.
   */
  public static final int[] styleablet = {
      16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130968963, 2130968964,
      2130968965, 2130968966, 2130968968, 2130968969, 2130968970, 2130968971, 2130968991, 2130969048,
      2130969081, 2130969090, 2130969194, 2130969287, 2130969701, 2130969756};
  /**
   * styleableu has 127 entries, positions 0 to 126. Only the first two are below 2 billion, so the
   * larger values start at position 2.
   */
  public static final int[] styleableu = {
      16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
      2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
      2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
      2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
      2130968610, 2130968611, 2130968617, 2130968622, 2130968623, 2130968624, 2130968625, 2130968648,
      2130968691, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968719, 2130968720,
      2130968754, 2130968764, 2130968821, 2130968822, 2130968823, 2130968825, 2130968826, 2130968827,
      2130968828, 2130968845, 2130968847, 2130968858, 2130968886, 2130968938, 2130968943, 2130968944,
      2130968953, 2130968958, 2130968975, 2130968976, 2130968980, 2130968981, 2130968983, 2130969117,
      2130969136, 2130969290, 2130969291, 2130969292, 2130969293, 2130969296, 2130969297, 2130969298,
      2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969464, 2130969465,
      2130969466, 2130969493, 2130969495, 2130969522, 2130969524, 2130969525, 2130969526, 2130969556,
      2130969561, 2130969563, 2130969564, 2130969607, 2130969608, 2130969664, 2130969724, 2130969726,
      2130969727, 2130969728, 2130969730, 2130969731, 2130969732, 2130969733, 2130969744, 2130969745,
      2130969801, 2130969802, 2130969804, 2130969805, 2130969850, 2130969865, 2130969866, 2130969867,
      2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874};
  public static final int[] styleablev = {
      2130968656, 2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130969119, 2130969120,
      2130969357, 2130969442, 2130969848, 2130969849};
  public static final int[] styleableI = {
      16843065, 2130969109, 2130969144, 2130969390, 2130969581, 2130969583, 2130969813, 2130969816,
      2130969818};
  public static final int[] styleableJ = {
      2130968664, 2130968987, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969112,
      2130969433, 2130969457, 2130969459, 2130969460};
  public static final int[] styleableK = {16843072, 2130969160};
  /**
   * styleableN has 22 entries. Its positions 13 to 19 hold exactly the entries of styleableY1, so
   * Y1[i] equals N[i + 13]. For example, Y1[0] = N[13] = 2130969314 and Y1[6] = N[19] =
   * 2130969463. The two are still separate objects.
   */
  public static final int[] styleableN = {
      16843039, 16843040, 16843840, 2130968664, 2130968678, 2130968679, 2130968680, 2130968681,
      2130968682, 2130968684, 2130968685, 2130968686, 2130969097, 2130969314, 2130969315, 2130969316,
      2130969457, 2130969459, 2130969460, 2130969463, 2130969573, 2130969576};
  public static final int[] styleablej0 = {2130968631};
  /**
   * Of the run 2130968877 to 2130968883, this 13-entry array holds only 877, 878, 880, 881 and
   * 883. styleableP4 holds the full run.
   */
  public static final int[] styleablek0 = {
      16843071, 16843072, 2130968730, 2130968731, 2130968732, 2130968734, 2130968735, 2130968736,
      2130968877, 2130968878, 2130968880, 2130968881, 2130968883};
  /**
   * styleablel0 has 42 entries. The first seven are the smaller values, so l0[7] = 2130968757 is
   * the first large one. 2130969573 and 2130969576 sit side by side at positions 37 and 38.
   */
  public static final int[] styleablel0 = {
      16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968757, 2130968758,
      2130968762, 2130968763, 2130968765, 2130968766, 2130968767, 2130968769, 2130968770, 2130968771,
      2130968772, 2130968773, 2130968774, 2130968775, 2130968780, 2130968781, 2130968782, 2130968784,
      2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130969003,
      2130969110, 2130969123, 2130969128, 2130969538, 2130969573, 2130969576, 2130969588, 2130969746,
      2130969761};
  /**
   * Positions 4 and 6 here (2130969565 and 2130969599) are positions 1 and 2 of styleableJ2. J2[0]
   * = 2130968755 is one below a1[0] = 2130968756.
   */
  public static final int[] styleablea1 = {
      2130968756, 2130968776, 2130968777, 2130968778, 2130969565, 2130969597, 2130969599};
  public static final int[] styleablei1 = {2130969145, 2130969147, 2130969148};
  public static final int[] styleablej1 = {2130968797, 2130968800};
  /**
   * The value 2130969345 at position 1 is also the sole entry of styleablet4.
   */
  public static final int[] styleablem1 = {2130968798, 2130969345, 2130969566};
  /**
   * styleableq1 has 23 entries. Positions 4 to 11 hold the consecutive run 2130969018 to
   * 2130969025, so q1[i] = 2130969014 + i there. For example, q1[11] = 2130969025.
   */
  public static final int[] styleableq1 = {
      2130968812, 2130968813, 2130968814, 2130968884, 2130969018, 2130969019, 2130969020, 2130969021,
      2130969022, 2130969023, 2130969024, 2130969025, 2130969032, 2130969092, 2130969361, 2130969551,
      2130969553, 2130969637, 2130969786, 2130969788, 2130969789, 2130969796, 2130969800};
  public static final int[] styleabler1 = {2130969209, 2130969210};
  /**
   * 16843173 opens this array and styleableW1, and sits at position 2 of styleableR3.
   */
  public static final int[] styleables1 = {16843173, 16843551, 16844359, 2130968632, 2130969190};
  public static final int[] styleablet1 = {16843015, 2130968714, 2130968721, 2130968722};
  /**
   * The first 13 entries match styleablex1. After 16843072, x1 inserts 16843189 and 16843190,
   * which this array lacks. So 16843551 is u1[13] but x1[15], and an index into one does not name
   * the same value in the other.
   */
  public static final int[] styleableu1 = {
      16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
      16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
      16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
      16843702, 16843770, 16843840, 2130968637, 2130968638, 2130968673, 2130968674, 2130968675,
      2130968749, 2130968866, 2130968867, 2130968962, 2130969061, 2130969062, 2130969063,
      2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070,
      2130969071, 2130969072, 2130969073, 2130969075, 2130969076, 2130969077, 2130969078,
      2130969079, 2130969100, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215,
      2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
      2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
      2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
      2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243,
      2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
      2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969258,
      2130969259, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
      2130969269, 2130969272, 2130969283, 2130969423, 2130969424, 2130969472, 2130969480,
      2130969486, 2130969516, 2130969517, 2130969518, 2130969821, 2130969823, 2130969825,
      2130969855};
  /**
   * The first 25 entries are the smaller values, 16842948 to 16844092. v1[25] = 2130968673 is the
   * first large one.
   */
  public static final int[] styleablev1 = {
      16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
      16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
      16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091,
      16844092, 2130968673, 2130968674, 2130968675, 2130968749, 2130968788, 2130968789,
      2130968790, 2130968791, 2130968792, 2130968863, 2130968866, 2130968867, 2130969061,
      2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068,
      2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969075, 2130969076,
      2130969077, 2130969078, 2130969079, 2130969100, 2130969202, 2130969211, 2130969212,
      2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
      2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
      2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
      2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
      2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
      2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
      2130969255, 2130969256, 2130969258, 2130969259, 2130969263, 2130969264, 2130969265,
      2130969266, 2130969267, 2130969268, 2130969269, 2130969272, 2130969277, 2130969283};
  public static final int[] styleablew1 = {2130968869, 2130969485};
  public static final int[] styleablex1 = {
      16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
      16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
      16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
      16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968638, 2130968673,
      2130968674, 2130968675, 2130968749, 2130968862, 2130968866, 2130968867, 2130968936,
      2130968962, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
      2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073,
      2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969100, 2130969211,
      2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
      2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
      2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233,
      2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
      2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
      2130969248, 2130969249, 2130969250, 2130969251, 2130969253, 2130969254, 2130969255,
      2130969256, 2130969258, 2130969259, 2130969263, 2130969264, 2130969265, 2130969266,
      2130969267, 2130969268, 2130969269, 2130969272, 2130969283, 2130969423, 2130969424,
      2130969472, 2130969480, 2130969486, 2130969518, 2130969823, 2130969825};
  public static final int[] styleabley1 = {2130969189, 2130969635};
  public static final int[] styleablez1 = {
      16842931, 2130969206, 2130969207, 2130969208, 2130969257, 2130969270, 2130969271};
  /**
   * styleableA1 has 11 entries. It runs 2130968908 to 2130968913, then jumps to 2130968915. The
   * skipped 2130968914 is styleablea[9].
   */
  public static final int[] styleableA1 = {
      2130968646, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968915,
      2130968916, 2130968917, 2130969386};
  public static final int[] styleableB1 = {
      2130968644, 2130968645, 2130968672, 2130968820, 2130968967, 2130969096, 2130969606, 2130969768};
  /**
   * The single entry 2130968987 recurs at other positions in several arrays, such as position 1 of
   * styleableD1.
   */
  public static final int[] styleableC1 = {2130968987};
  public static final int[] styleableD1 = {2130968811, 2130968987, 2130969026, 2130969110, 2130969588, 2130969593};
  /**
   * styleableI1 is this array without its last entry. Their shared value sits at position 0 in
   * both.
   */
  public static final int[] styleableE1 = {2130968676, 2130968677};
  public static final int[] styleableH1 = {
      16842766, 2130968664, 2130968665, 2130968690, 2130968987, 2130969003, 2130969038, 2130969039,
      2130969110, 2130969121, 2130969359, 2130969511, 2130969538, 2130969573, 2130969576, 2130969588,
      2130969843};
  public static final int[] styleableI1 = {2130968676};
  public static final int[] styleableK1 = {2130969177, 2130969288};
  /**
   * The seven entries are consecutive, so entry i equals 2130969082 + i. For example, [6] =
   * 2130969088.
   */
  public static final int[] styleableN1 = {
      2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088};
  /**
   * styleableO1 has 10 entries: five values below 2 billion, then five above.
   */
  public static final int[] styleableO1 = {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969080, 2130969089, 2130969090,
      2130969091, 2130969831};
  public static final int[] styleableP1 = {16843017, 16843264, 2130969093};
  /**
   * styleableU1 drops the middle entry 16842960, so T1[2] and U1[1] are both 16842961.
   */
  public static final int[] styleableT1 = {16842755, 16842960, 16842961};
  public static final int[] styleableU1 = {16842755, 16842961};
  /**
   * All 12 entries are in the smaller magnitude, from 16843165 to 16844051.
   */
  public static final int[] styleableV1 = {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
      16844049, 16844050, 16844051};
  public static final int[] styleableW1 = {16843173, 16844052};
  public static final int[] styleableX1 = {
      2130968634, 2130968687, 2130968708, 2130968885, 2130968905, 2130969137, 2130969138,
      2130969139, 2130969140, 2130969455, 2130969540, 2130969541, 2130969543, 2130969857};
  public static final int[] styleableY1 = {2130969314, 2130969315, 2130969316, 2130969457, 2130969459, 2130969460, 2130969463};
  /**
   * styleableZ1 has 19 entries. styleablej8's first 11 entries equal positions 1 to 11 here, so
   * j8[0] = Z1[1] = 16843552. At position 11, j8 has 2130969821 where Z1 has 16843840.
   */
  public static final int[] styleableZ1 = {
      16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
      16843559, 16843560, 16843770, 16843840, 2130968907, 2130969095, 2130969423, 2130969425,
      2130969821, 2130969823, 2130969825};
  /**
   * styleablea2 and styleablec2 both have 21 entries and agree on the first 16. From position 16,
   * a2 holds 2130969859 to 2130969863 and c2 holds 2130969858 to 2130969862, so a2[i] = c2[i] + 1
   * for i from 16 to 20.
   */
  public static final int[] styleablea2 = {
      16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
      16843770, 16843840, 2130968907, 2130969095, 2130969423, 2130969425, 2130969823, 2130969825,
      2130969859, 2130969860, 2130969861, 2130969862, 2130969863};
  public static final int[] styleableb2 = {
      2130968907, 2130968962, 2130969095, 2130969187, 2130969425, 2130969472,
      2130969474, 2130969475, 2130969476, 2130969477, 2130969600, 2130969823};
  public static final int[] styleablec2 = {
      16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
      16843770, 16843840, 2130968907, 2130969095, 2130969423, 2130969425, 2130969823, 2130969825,
      2130969858, 2130969859, 2130969860, 2130969861, 2130969862};
  public static final int[] styleabled2 = {
      2130969095, 2130969425, 2130969426, 2130969427, 2130969444, 2130969446,
      2130969447, 2130969828, 2130969829, 2130969830, 2130969852, 2130969853, 2130969854};
  /**
   * The first nine entries are below 2 billion, so e2[9] = 2130968673 is the first large one.
   */
  public static final int[] styleablee2 = {
      16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
      16843702, 2130968673, 2130968674, 2130968675, 2130968749, 2130968866, 2130968867, 2130969100,
      2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
      2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
      2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
      2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
      2130969243, 2130969244, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
      2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969263,
      2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969272, 2130969283,
      2130969358, 2130969363, 2130969389, 2130969393};
  /**
   * styleablef2 has 9 entries. Positions 2 to 4 are the consecutive values 16843046 to 16843048.
   */
  public static final int[] styleablef2 = {
      16842927, 16842948, 16843046, 16843047, 16843048, 2130968948, 2130968956, 2130969383, 2130969587};
  public static final int[] styleableg2 = {16842931, 16842996, 16842997, 16843137};
  public static final int[] styleableh2 = {2130969142, 2130969146};
  public static final int[] styleablei2 = {16843436, 16843437};
  /**
   * The four entries are consecutive, from 2130968657 to 2130968660.
   */
  public static final int[] styleablej2 = {2130968657, 2130968658, 2130968659, 2130968660};
  /**
   * The six entries are consecutive, so k2[i] = 2130969317 + i. For example, k2[5] = 2130969322.
   */
  public static final int[] styleablek2 = {2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322};
  public static final int[] styleablel2 = {16843296, 2130969594, 2130969595};
  /**
   * styleablep2 has 21 entries. It holds 2130968893, the value that styleableE4's run leaves out.
   */
  public static final int[] styleablep2 = {
      16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665, 2130968893,
      2130968987, 2130969122, 2130969124, 2130969125, 2130969126, 2130969129, 2130969130, 2130969538,
      2130969573, 2130969576, 2130969638, 2130969639};
  public static final int[] styleableJ2 = {2130968755, 2130969565, 2130969599};
  /**
   * The last three entries run from 2130969875 to 2130969877. An int literal must not exceed
   * 2147483647, or the file no longer compiles.
   */
  public static final int[] styleableN2 = {
      16843277, 2130968923, 2130968924, 2130968925, 2130968926, 2130969440, 2130969523, 2130969875,
      2130969876, 2130969877};
  public static final int[] styleableW2 = {
      16843191, 16843192, 16843193, 16843194, 2130969158, 2130969170, 2130969171, 2130969178,
      2130969179, 2130969183};
  public static final int[] styleableh3 = {
      16843237, 2130968733, 2130968757, 2130968759, 2130968760, 2130968761, 2130968762, 2130969538,
      2130969573, 2130969576, 2130969632, 2130969638, 2130969639};
  public static final int[] styleablei3 = {2130968721, 2130968748, 2130969844};
  public static final int[] styleablem3 = {2130968949, 2130968954, 2130968955, 2130968957, 2130969195};
  public static final int[] styleablen3 = {2130968721, 2130969844};
  /**
   * 2130969573 and 2130969576 also appear as an adjacent pair elsewhere, for example at positions
   * 20 and 21 of styleableN and 7 and 8 of styleableP4.
   */
  public static final int[] styleableq3 = {2130969573, 2130969576};
  /**
   * styleablet3 and styleablex3 differ only at position 0: 16843958 here, 16842804 there.
   */
  public static final int[] styleablet3 = {16843958, 16844159, 2130969287};
  public static final int[] styleablex3 = {16842804, 16844159, 2130969287};
  public static final int[] styleableB3 = {2130968799, 2130969188};
  public static final int[] styleableC3 = {2130969307, 2130969309, 2130969433, 2130969648, 2130969787};
  /**
   * Five of these six values also appear in styleableJ3, at different positions. The last,
   * 16843232, does not: J3 has 16843233 right after 16843231 instead.
   */
  public static final int[] styleableI3 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
  public static final int[] styleableJ3 = {
      16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235,
      16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968615, 2130968633, 2130968870, 2130969129,
      2130969130, 2130969443, 2130969582, 2130969807};
  /**
   * styleableK3 has 9 entries. Positions 1 to 6 are consecutive, 16843052 to 16843057.
   */
  public static final int[] styleableK3 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969510, 2130969640};
  /**
   * The six entries are consecutive, so L3[i] = 2130969394 + i.
   */
  public static final int[] styleableL3 = {2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399};
  public static final int[] styleableM3 = {2130968637, 2130968638, 2130968962, 2130969422, 2130969424, 2130969472, 2130969516, 2130969517, 2130969518, 2130969823};
  public static final int[] styleableN3 = {2130969445, 2130969448};
  public static final int[] styleableO3 = {2130968641, 2130968906, 2130969202, 2130969400, 2130969423, 2130969589};
  public static final int[] styleableP3 = {2130968927, 2130969203};
  public static final int[] styleableQ3 = {2130969698, 2130969699, 2130969700};
  public static final int[] styleableR3 = {16843093, 16843097, 16843173, 2130969313, 2130969573};
  public static final int[] styleableX3 = {
      2130968664, 2130968987, 2130969156, 2130969157, 2130969162, 2130969163, 2130969167, 2130969168,
      2130969169, 2130969181, 2130969182, 2130969183, 2130969193, 2130969384};
  public static final int[] styleablem4 = {2130969103, 2130969165, 2130969385, 2130969457, 2130969463};
  /**
   * styleablen4 has 35 entries, positions 0 to 34. 2130969573 and 2130969576 sit at positions 28
   * and 29.
   */
  public static final int[] styleablen4 = {
      16842931, 16842964, 16842973, 16843039, 2130968693, 2130968954, 2130968955, 2130968973,
      2130968987, 2130969103, 2130969157, 2130969159, 2130969161, 2130969162, 2130969163, 2130969164,
      2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
      2130969180, 2130969183, 2130969184, 2130969384, 2130969573, 2130969576, 2130969642, 2130969643,
      2130969644, 2130969645, 2130969808};
  public static final int[] styleableo4 = {2130968795, 2130969696};
  /**
   * styleablep4 has 19 entries. Positions 11 to 15 hold the consecutive run 2130969614 to
   * 2130969618.
   */
  public static final int[] styleablep4 = {
      2130968647, 2130968959, 2130968960, 2130968961, 2130969286, 2130969354, 2130969362, 2130969428,
      2130969438, 2130969450, 2130969539, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618,
      2130969809, 2130969810, 2130969811};
  public static final int[] styleableq4 = {16843126, 16843465, 2130969454};
  public static final int[] styleabler4 = {2130969629};
  public static final int[] styleables4 = {16842972, 16843551, 2130969245, 2130969423, 2130969855};
  public static final int[] styleablet4 = {2130969345};
  public static final int[] styleablev4 = {2130969391, 2130969847};
  public static final int[] styleabley4 = {2130969456, 2130969462};
  public static final int[] styleablez4 = {
      16842948, 16842987, 16842993, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044,
      2130969204, 2130969537, 2130969605, 2130969620};
  public static final int[] styleableA4 = {2130969151};
  public static final int[] styleableB4 = {2130968683};
  public static final int[] styleableD4 = {
      16842970, 16843039, 16843296, 16843364, 2130968801, 2130968861, 2130968929,
      2130969098, 2130969131, 2130969201, 2130969519, 2130969520, 2130969554, 2130969555,
      2130969646, 2130969655, 2130969856};
  /**
   * styleableE4 covers 2130968888 to 2130968898 but leaves out 2130968893. So E4[i] = 2130968888 +
   * i only up to position 4, and from position 5 on it equals 2130968889 + i. For example, E4[5] =
   * 2130968894.
   */
  public static final int[] styleableE4 = {
      2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968894, 2130968895, 2130968896,
      2130968897, 2130968898};
  /**
   * The first seven entries are the full run 2130968877 to 2130968883, so P4[i] = 2130968877 + i
   * for i from 0 to 6.
   */
  public static final int[] styleableP4 = {
      2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130969573,
      2130969576, 2130969638, 2130969639};
  /**
   * styleableZ4 has 22 entries. Only the first five are below 2 billion.
   */
  public static final int[] styleableZ4 = {
      16842766, 16842788, 16843078, 16843486, 16843487, 2130969101, 2130969102, 2130969191, 2130969192,
      2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969777, 2130969778, 2130969779,
      2130969783, 2130969813, 2130969814, 2130969815, 2130969817};
  public static final int[] styleablev5 = {2130969602, 2130969603, 2130969604};
  public static final int[] styleablew5 = {
      16843039, 2130968613, 2130968639, 2130968661, 2130968664, 2130968665, 2130968987, 2130969355};
  public static final int[] styleableF5 = {16842930, 16843126, 16843131, 16843362, 2130969494};
  public static final int[] styleableG5 = {16842960, 2130968868};
  public static final int[] styleableH5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
  public static final int[] styleableI5 = {16843161};
  public static final int[] styleableJ5 = {2130968930};
  public static final int[] styleableK5 = {
      16843044, 16843045, 16843074, 2130969591, 2130969613, 2130969660, 2130969661,
      2130969665, 2130969774, 2130969775, 2130969776, 2130969812, 2130969819, 2130969820};
  public static final int[] styleableL5 = {2130969844};
  public static final int[] styleableM5 = {16842754, 16842994, 16843087};
  /**
   * styleableQ5 has 26 entries between 2130969668 and 2130969695, with 2130969690 and 2130969692
   * left out. Q5[i] = 2130969668 + i holds only up to position 21. Q5[22] is 2130969691, which is
   * 23 above the start.
   */
  public static final int[] styleableQ5 = {
      2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675,
      2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683,
      2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969691, 2130969693,
      2130969694, 2130969695};
  /**
   * styleabler6 has 16 entries, and the first 12 are the smaller values. Its last four also appear
   * in styleablet, at positions 16, 17, 20 and 21 there.
   */
  public static final int[] styleabler6 = {
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
      16843108, 16843692, 16844165, 2130969081, 2130969090, 2130969701, 2130969756};
  public static final int[] styleableF6 = {2130969751};
  /**
   * The first seven entries are below 2 billion. 2130969573 and 2130969576 appear here side by
   * side as well.
   */
  public static final int[] styleableH6 = {
      16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968697, 2130968698,
      2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
      2130968707, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968995,
      2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969007, 2130969008, 2130969009,
      2130969010, 2130969011, 2130969012, 2130969013, 2130969017, 2130969105, 2130969106, 2130969107,
      2130969108, 2130969113, 2130969114, 2130969115, 2130969116, 2130969467, 2130969468, 2130969469,
      2130969470, 2130969471, 2130969482, 2130969483, 2130969484, 2130969507, 2130969508, 2130969509,
      2130969573, 2130969576, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969652,
      2130969653, 2130969654};
  public static final int[] styleableV7 = {16842804, 2130969001, 2130969002};
  /**
   * styleableZ7 has 30 entries. Its positions 5 to 10 hold 2130968871 to 2130968876, the same run
   * that styleablea holds at positions 3 to 8.
   */
  public static final int[] styleableZ7 = {
      16842927, 16843072, 2130968715, 2130968809, 2130968810, 2130968871, 2130968872, 2130968873,
      2130968874, 2130968875, 2130968876, 2130969306, 2130969308, 2130969356, 2130969384, 2130969431,
      2130969432, 2130969494, 2130969647, 2130969649, 2130969650, 2130969786, 2130969790, 2130969791,
      2130969792, 2130969793, 2130969794, 2130969795, 2130969797, 2130969798};
  /**
   * Of these eight entries, only the last, 2130968664, is in the larger magnitude.
   */
  public static final int[] styleablea8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664};
  public static final int[] styleablej8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969821};
  public static final int[] styleablek8 = {
      16842960, 2130968654, 2130968864, 2130968865, 2130968978, 2130969203,
      2130969420, 2130969472, 2130969621, 2130969822, 2130969824};
  /**
   * The first value, 2130968868, is also styleableG5[1].
   */
  public static final int[] styleablel8 = {
      2130968868, 2130969532, 2130969533, 2130969534, 2130969535};
  public static final int[] styleablem8 = {16842752, 16842970, 2130969458, 2130969461, 2130969766};
  /**
   * The adjacent pair 2130968664, 2130968665 recurs elsewhere, at positions 1 and 2 of styleableH1
   * and 4 and 5 of styleablew5.
   */
  public static final int[] styleablen8 = {16842964, 2130968664, 2130968665};
  /**
   * This single value opens styleableu1, styleablev1, styleablex1, styleablee2 and styleablez4,
   * and is styleablef2[1].
   */
  public static final int[] styleableo8 = {16842948};
  /**
   * styleablep8 is the last array, with three entries at positions 0 to 2.
   */
  public static final int[] styleablep8 = {16842960, 16842994, 16842995};
}
