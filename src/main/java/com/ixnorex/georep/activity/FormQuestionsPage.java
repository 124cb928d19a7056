/*
 * Turns one form's question rows into live inputs and collects them again through a parallel list
 * of readers. onCreate loads earlier answers first, sorts the questions by order number, then for
 * each question adds a label and asks buildInput for a widget plus a closure that reads it back,
 * so readers and questions share indices. When Next is pressed, keepAnswersAndPickLocation walks
 * both lists together and validates every answer. It rewrites the stored answers for the form in
 * one pass and only then opens the map screen, finishing this one.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.DataObject.FormQuestions;
import com.ixnorex.georep.DataObject.locationhistory.HistoryFormSubmission;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.StoreFormAnswersModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Questions of one form (extras form_id, form_name), built from FormQuestionsModel in order_no
 * order, one input per answer type: text, textarea and number fields, a date picker, a select
 * spinner, radio and checkbox groups; header and paragraph are shown as text only. Next checks the
 * starred (required) answers and the numbers, keeps the answers on the device (StoreFormAnswersModel
 * for the offline queue, the "form_answers_sp" map for the online post) and opens FormMapPage to
 * pick the location the form is submitted against. Answers kept before, or those of a past
 * submission passed from the location history (FORM_DATA), are filled in again.
 */
public class FormQuestionsPage extends AppCompatActivity {

    /**
     * Reads the current answer of one question's input.
     */
    private interface AnswerReader {
        /**
         * Every reader returns an empty string, never null, when nothing is chosen or typed;
         * keepAnswersAndPickLocation relies on that to detect a missing answer.
         */
        String read();
    }

    private int form_id;
    private String form_name;
    private ArrayList<FormQuestions> questions = new ArrayList<>();
    /**
     * Same positions as questions; null for header and paragraph, which take no answer.
     */
    private final ArrayList<AnswerReader> readers = new ArrayList<>();
    /**
     * Opened once in onCreate and used both to fill inputs with earlier answers and to rewrite
     * them on Next.
     */
    private StoreFormAnswersModel storeFormAnswersModel;
    /**
     * Affects only where Back goes.
     */
    private boolean fromLocationHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_questions_page);
        AppController.getInstance().setApplicationActivity(this);
        Intent intent = getIntent();
        form_id = intent.getIntExtra("form_id", 0);
        form_name = intent.getStringExtra("form_name");
        // Only the exact string LOCATION_HISTORY counts; any other or missing value treats the
        // screen as opened from the form list.
        fromLocationHistory = "LOCATION_HISTORY".equals(intent.getStringExtra("fromActivity"));
        storeFormAnswersModel = new StoreFormAnswersModel(this);

        TextView title = findViewById(R.id.form_questions_title);
        title.setText(form_name);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf"));
        findViewById(R.id.form_questions_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Read before any input is built, because buildInput fills each widget from this map as it
        // creates it.
        HashMap<Integer, String> previous = previousAnswers(intent);
        questions = new FormQuestionsModel(this).getDetailsByFormId(form_id);
        // Sorts in place by order_no, ascending; order numbers 3, 1, 2 are laid out as 1, 2, 3,
        // and ties keep their loaded order because Collections.sort is stable.
        Collections.sort(questions, (a, b) -> Integer.compare(a.getOrder_no(), b.getOrder_no()));
        LinearLayout layout = findViewById(R.id.form_questions_layout);
        for (FormQuestions question : questions) {
            TextView label = new TextView(this);
            // The trailing star marks a required question, and the alert in
            // keepAnswersAndPickLocation refers to it.
            label.setText(question.getForm_fieldlabel() + (isRequired(question) ? " *" : ""));
            label.setPadding(0, 24, 0, 8);
            if ("header".equals(question.getForm_answertype())) {
                label.setTypeface(null, Typeface.BOLD);
            }
            layout.addView(label);
            // A reader is added for every question, null included, so readers.get(i) always
            // belongs to questions.get(i); skipping the add for header or paragraph would shift
            // every later answer onto the wrong question. A detail id with no earlier answer gets
            // null here, leaving its input blank.
            readers.add(buildInput(question, layout, previous.get(detailId(question))));
        }
        findViewById(R.id.form_questions_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepAnswersAndPickLocation();
            }
        });
    }

    /**
     * The answers of the past submission passed from the location history, else those kept on the
     * device for this form.
     */
    private HashMap<Integer, String> previousAnswers(Intent intent) {
        HashMap<Integer, String> previous = new HashMap<>();
        // A non-null FORM_DATA list takes over completely; answers stored on the device are not
        // merged in, even for detail ids the list lacks.
        ArrayList<HistoryFormSubmission> history = intent.getParcelableArrayListExtra("FORM_DATA");
        if (history != null) {
            for (HistoryFormSubmission answer : history) {
                try {
                    // An entry whose detail id is not an integer is logged and dropped; a repeated
                    // id keeps the later answer.
                    previous.put(Integer.parseInt(answer.getForm_detail_id()), answer.getAnswer());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (FormAnswers answer : storeFormAnswersModel.getFormDetailsBasedOnFormId(form_id)) {
                previous.put(answer.getFormdetail_id(), answer.getAnswer());
            }
        }
        return previous;
    }

    /**
     * Both answer maps are keyed by this integer, so lookups in buildInput and writes on Next
     * agree.
     */
    private static int detailId(FormQuestions question) {
        return Integer.parseInt(question.getForm_detail_id());
    }

    /**
     * The server sends "1" (or "true") for a required question.
     */
    private static boolean isRequired(FormQuestions question) {
        // A null compulsory value counts as not required, because both comparisons are made on the
        // literal.
        return "1".equals(question.getCompulsory()) || "true".equalsIgnoreCase(question.getCompulsory());
    }

    /**
     * The choices of a select, radio or checkbox group question, packed comma-separated in answer.
     */
    private static List<String> options(FormQuestions question) {
        ArrayList<String> options = new ArrayList<>();
        if (question.getAnswer() != null) {
            // For example " Red, ,Blue" yields Red and Blue: each choice is trimmed and blanks are
            // dropped, so a choice can never itself contain a comma. A null answer gives no
            // choices.
            for (String option : question.getAnswer().split(",")) {
                if (!option.trim().isEmpty()) {
                    options.add(option.trim());
                }
            }
        }
        return options;
    }

    /**
     * Adds the input for the question's answer type below its label, filled with previous when
     * given, and returns its reader (null for header and paragraph).
     */
    private AnswerReader buildInput(FormQuestions question, LinearLayout layout, final String previous) {
        // A null answer type becomes "" and falls to the default text field; switching on a null
        // String would throw.
        String type = question.getForm_answertype() == null ? "" : question.getForm_answertype();
        switch (type) {
            case "header":
            case "paragraph":
                return null;
            case "select": {
                final List<String> options = options(question);
                ArrayList<String> entries = new ArrayList<>();
                // The placeholder takes position 0, so choice k sits at spinner position k + 1,
                // and both the pre-selection and the reader shift by one. An earlier answer that
                // is no longer among the choices leaves the placeholder selected.
                entries.add("Select");
                entries.addAll(options);
                final Spinner spinner = new Spinner(this);
                spinner.setAdapter(new ArrayAdapter<>(this, R.layout.frequency_type_spinner_item, entries));
                if (previous != null && options.contains(previous)) {
                    spinner.setSelection(options.indexOf(previous) + 1);
                }
                layout.addView(spinner);
                // Position 0, the placeholder, reads as no answer.
                return () -> spinner.getSelectedItemPosition() > 0 ? options.get(spinner.getSelectedItemPosition() - 1) : "";
            }
            case "radio-group": {
                final RadioGroup group = new RadioGroup(this);
                for (String option : options(question)) {
                    RadioButton button = new RadioButton(this);
                    // RadioGroup.check and getCheckedRadioButtonId need a distinct id on each
                    // button.
                    button.setId(View.generateViewId());
                    button.setText(option);
                    group.addView(button);
                    if (option.equals(previous)) {
                        group.check(button.getId());
                    }
                }
                layout.addView(group);
                return () -> {
                    // With nothing checked the id is -1, findViewById finds no view, and the
                    // reader returns an empty answer.
                    RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
                    return checked == null ? "" : checked.getText().toString();
                };
            }
            case "checkbox-group": {
                final ArrayList<CheckBox> boxes = new ArrayList<>();
                // A stored checkbox answer is the comma-joined labels the reader below produces,
                // so splitting on commas restores it; "A,C" ticks boxes A and C only. No trimming
                // is done, which matches the reader joining without spaces.
                List<String> kept = previous == null ? new ArrayList<String>() : Arrays.asList(previous.split(","));
                for (String option : options(question)) {
                    CheckBox box = new CheckBox(this);
                    box.setText(option);
                    box.setChecked(kept.contains(option));
                    boxes.add(box);
                    layout.addView(box);
                }
                return () -> {
                    StringBuilder answer = new StringBuilder();
                    for (CheckBox box : boxes) {
                        if (box.isChecked()) {
                            // Checked labels are joined in on-screen order, with commas and no
                            // spaces.
                            answer.append(answer.length() > 0 ? "," : "").append(box.getText());
                        }
                    }
                    return answer.toString();
                };
            }
            case "date": {
                final TextView dateView = new TextView(this);
                dateView.setHint("Select Date");
                dateView.setPadding(8, 16, 8, 16);
                if (previous != null) {
                    dateView.setText(previous);
                }
                dateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker always opens on today, not on a date already shown in the
                        // field.
                        Calendar c = Calendar.getInstance();
                        new DatePickerDialog(FormQuestionsPage.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(android.widget.DatePicker picker, int year, int month, int day) {
                                // DatePicker months are zero-based, hence month + 1; month 0 and
                                // day 5 are written as -01-05 after the four-digit year.
                                dateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                layout.addView(dateView);
                return () -> dateView.getText().toString();
            }
            default: {
                // text, textarea, number and any other typed answer.
                final EditText field = new EditText(this);
                // A hint that is null or the literal text "null" is shown as no hint.
                field.setHint(question.getForm_answertext() == null || question.getForm_answertext().equals("null") ? "" : question.getForm_answertext());
                if ("number".equals(type)) {
                    // The keyboard allows a sign and a decimal point; Next still checks the text
                    // with Double.parseDouble.
                    field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else if ("textarea".equals(type)) {
                    field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    field.setMinLines(3);
                }
                if (previous != null) {
                    field.setText(previous);
                }
                layout.addView(field);
                // Trimmed, so input made only of whitespace counts as unanswered.
                return () -> field.getText().toString().trim();
            }
        }
    }

    /**
     * Refuses a missing required answer or a number field that does not hold a number; otherwise
     * keeps the given answers for this form and opens the location map.
     */
    private void keepAnswersAndPickLocation() {
        // Answers are gathered in a fresh map, so nothing is written unless every question passes;
        // the first failing question shows an alert and returns.
        HashMap<Integer, String> answers = new HashMap<>();
        for (int i = 0; i < questions.size(); i++) {
            if (readers.get(i) == null) {
                continue;
            }
            FormQuestions question = questions.get(i);
            String answer = readers.get(i).read();
            // An empty optional answer is left out of the map, so it is neither stored nor posted.
            if (answer.isEmpty()) {
                if (isRequired(question)) {
                    showAlert("Please Answer All The Questions Represented with Star");
                    return;
                }
                continue;
            }
            if ("number".equals(question.getForm_answertype())) {
                try {
                    // Only checks that the text parses; the typed string is what gets stored, so
                    // "007" stays "007".
                    Double.parseDouble(answer);
                } catch (NumberFormatException e) {
                    showAlert("Please enter a number for \"" + question.getForm_fieldlabel() + "\"");
                    return;
                }
            }
            answers.put(detailId(question), answer);
        }
        // Old rows for this form go first, so an answer cleared since the last save does not
        // survive from it.
        storeFormAnswersModel.deleteByFormId(form_id);
        for (Integer id : answers.keySet()) {
            FormAnswers formAnswers = new FormAnswers();
            formAnswers.setFormdetail_id(id);
            formAnswers.setForm_id(form_id);
            formAnswers.setAnswer(answers.get(id));
            storeFormAnswersModel.insert_store_form_insert(formAnswers);
        }
        // The same map is saved for the online post, holding only the answered questions.
        CommonFunctions.saveMap(this, Constants.FORM_ANSWERS_SP, answers);
        Intent intent = new Intent(this, FormMapPage.class);
        intent.putExtra("form_id", form_id);
        intent.putExtra("form_name", form_name);
        startActivity(intent);
        // Finished, so this screen leaves the back stack once the map screen opens.
        finish();
    }

    private void showAlert(String message) {
        AlertDialog alert = new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", (DialogInterface.OnClickListener) null).create();
        alert.show();
        // The dialog's button exists only after show(), so it is recoloured after that call.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Back to the form list, which closed itself when this form opened; from the location history
     * back returns there.
     */
    @Override
    public void onBackPressed() {
        if (!fromLocationHistory) {
            startActivity(new Intent(this, FormMainPage.class));
        }
        finish();
    }
}
