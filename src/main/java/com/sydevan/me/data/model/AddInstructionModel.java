/*
 * Is a cart row holding the state of an instruction entry: instructions fetched ahead of time, the
 * ones the user added, two flags, and placeholder and note text. Every field is public and
 * mutable, set by the constructor and then changed through setters or directly.
 */
package com.sydevan.me.data.model;

import java.util.List;

import app.shared.CartRow;

public class AddInstructionModel implements CartRow {

    /**
     * Returns the fixed view type 7 for every instance, whatever its field values.
     */
    @Override
    public int getItemViewType() {
        return 7;
    }

    public List<Instructions> preFetchedInstructions = null;
    public List<Instructions> userAddedInstructions = null;
    public boolean initialView, saveForFuture;
    public String instructionPlaceholder, instructionNote;

    /**
     * Stores both lists as passed, without copying, so later changes the caller makes to those
     * lists show through this model; either list may be null.
     */
    public AddInstructionModel(List<Instructions> preFetchedInstructions, List<Instructions> userAddedInstructions, boolean initialView, boolean saveForFuture, String instructionPlaceholder, String instructionNote) {
        this.preFetchedInstructions = preFetchedInstructions;
        this.userAddedInstructions = userAddedInstructions;
        this.initialView = initialView;
        this.saveForFuture = saveForFuture;
        this.instructionNote = instructionNote;
        this.instructionPlaceholder = instructionPlaceholder;
    }

    public List<Instructions> getPreFetchedInstructions() {
        return preFetchedInstructions;
    }

    public void setPreFetchedInstructions(List<Instructions> preFetchedInstructions) {
        this.preFetchedInstructions = preFetchedInstructions;
    }

    public List<Instructions> getUserAddedInstructions() {
        return userAddedInstructions;
    }

    public void setUserAddedInstructions(List<Instructions> userAddedInstructions) {
        this.userAddedInstructions = userAddedInstructions;
    }

    public boolean isInitialView() {
        return initialView;
    }

    public void setInitialView(boolean initialView) {
        this.initialView = initialView;
    }

    public boolean isSaveForFuture() {
        return saveForFuture;
    }

    public void setSaveForFuture(boolean saveForFuture) {
        this.saveForFuture = saveForFuture;
    }

    public String getInstructionPlaceholder() {
        return instructionPlaceholder;
    }

    public void setInstructionPlaceholder(String instructionPlaceholder) {
        this.instructionPlaceholder = instructionPlaceholder;
    }

    public String getInstructionNote() {
        return instructionNote;
    }

    public void setInstructionNote(String instructionNote) {
        this.instructionNote = instructionNote;
    }
}
