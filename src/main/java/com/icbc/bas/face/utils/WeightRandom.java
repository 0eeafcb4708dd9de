/*
 * Picks a key by walking a running sum of weights against a uniform point in [0, total), using one
 * shared Random; the list is kept by reference and totaled again on each call.
 */
package com.icbc.bas.face.utils;

import android.util.Pair;

import java.util.List;
import java.util.Random;

/**
 * Draws one key from (key, weight) pairs, each with a chance in proportion to its weight.
 */
public class WeightRandom<K, V extends Number> {
    private static final Random RANDOM = new Random();
    private final List<Pair<K, V>> weights;

    public WeightRandom(List<Pair<K, V>> weights) {
        this.weights = weights;
    }

    public K random() {
        double total = 0;
        for (Pair<K, V> pair : weights) {
            total += pair.second.doubleValue();
        }
        // With weights A=1 and B=3 the total is 4; a point of 2.5 passes A with 1.5 left and drops
        // below zero at B, so B wins for any point in [1, 4), a 3 in 4 chance.
        double point = RANDOM.nextDouble() * total;
        for (Pair<K, V> pair : weights) {
            point -= pair.second.doubleValue();
            if (point < 0) {
                return pair.first;
            }
        }
        // Reached when the point never drops below zero, as when every weight is 0 and the point
        // starts at 0; the last key is then returned.
        return weights.get(weights.size() - 1).first;
    }
}
