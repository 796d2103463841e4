package com.velsazo.mijnstucommapp.models.jobs.vacancies.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of vacancies (POST jobs/vacancies): the vacancies and where the page stands.
 */
public final class VacanciesResponse {
    private List<VacancyListItem> vacancies;
    private Pagination pagination;

    public List<VacancyListItem> getVacancies() {
        return vacancies;
    }

    public Pagination getPagination() {
        return pagination;
    }

    /**
     * The page this response holds and how many pages there are.
     */
    public static final class Pagination {
        @SerializedName("current_page")
        private int currentPage;
        @SerializedName("total_pages")
        private int totalPages;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }
}
