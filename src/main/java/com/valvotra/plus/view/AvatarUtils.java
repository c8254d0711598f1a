/*
 * Stateless helpers for avatars: a random colour from a fixed palette, and a first character
 * upper-cased when it is a letter.
 */
package com.valvotra.plus.view;

import java.util.ArrayList;
import java.util.List;

public class AvatarUtils {

    private AvatarUtils(){

    }
    public static final AvatarUtils getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final AvatarUtils INSTANCE = new AvatarUtils();
    }


    /**
     * Picks one of twelve colour strings uniformly; Math.random() stays below 1, so the index runs
     * from 0 to 11, e.g. 0.5 * 12 gives index 6.
     */
    public static String randomColorHex(){
        List<String> list = new ArrayList<>();
        list.add("#303F9F");
        list.add("#FF4081");
        list.add("#f57f68");
        list.add("#87d288");
        list.add("#f8b552");
        list.add("#990099");
        list.add("#90a4ae");
        list.add("#7baaf7");
        list.add("#4dd0e1");
        list.add("#4db6ac");
        list.add("#aed581");
        list.add("#fdd835");
        int size = list.size();
        int ranInt = (int) (Math.random()*size);
        return list.get(ranInt);
    }

    /**
     * Only letters are upper-cased, and a digit or symbol comes back as it is, e.g. "bob" gives
     * "B" and "7up" gives "7"; the input needs at least one character.
     */
    public static String firstLetter(String input){
        if(Character.isLetter(input.charAt(0))){
            return "" + Character.toUpperCase(input.charAt(0));
        }
        else{
            return  "" + input.charAt(0);
        }
    }
}
