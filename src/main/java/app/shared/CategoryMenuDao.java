package app.shared;

import com.sydevan.me.data.db.entity.CategoryDbDto;

import java.util.List;

/**
 * Data access for t_category_menu: the cached menu categories.
 */
public interface CategoryMenuDao {
    void insertAll(List<CategoryDbDto> categories);

    void deleteByLangMenuId(String langMenuId);

    void deleteAll();

    CategoryDbDto findByCodeAndLangMenuId(String code, String langMenuId);
}
