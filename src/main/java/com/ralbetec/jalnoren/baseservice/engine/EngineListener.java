package com.ralbetec.jalnoren.baseservice.engine;

/**
 * What the game engine reports to the app's modules.
 */
public interface EngineListener {
    void initHomePage();

    void goBackToHomePage();

    void intoGame();
}
