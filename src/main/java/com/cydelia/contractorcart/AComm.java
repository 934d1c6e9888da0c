/*
 * Callbacks an implementing activity exposes: list navigation, sharing, toasts, titles, and
 * switching the home menu and sections.
 */
package com.cydelia.contractorcart;

public interface AComm {
    int list_number = 1;

    void editList(int list_number);

    void addList();

    void shareItem(int item_number);

    void showToast(String message);

    void respond(String type);

    void menu();

    void title(String title);

    void menuClick(int number);
}
